// Stand-in for the shrunk permission-result handler of a permission helper library.
package b.f.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a_2 {
    /** All permissions are granted. */
    public abstract void a();

    /** Some permissions are denied. */
    public abstract void a(Context context, ArrayList<String> deniedPermissions);
}
