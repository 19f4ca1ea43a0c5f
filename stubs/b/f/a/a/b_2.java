// Stand-in for the shrunk permission-check entry of a permission helper library; hands on to Context.checkPermission.
package b.f.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;

public final class b_2 {
    private b_2() {
    }

    /** Checks the permissions without asking the user; rationale and options are unused. */
    public static void a(Context context, String[] permissions, String rationale, Object options, a_2 handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // The handler is called before a returns; the library first asks the user to grant the
        // denied ones.
        if (denied.isEmpty()) {
            handler.a();
        } else {
            handler.a(context, denied);
        }
    }
}
