// Stand-in for appcompat's shrunk AlertDialog (its Builder); hands on to android.app.AlertDialog.Builder.
package a.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class k {
    public static class a_2 {
        private final Context context;
        public final AlertController.b_2 a_5 = new AlertController.b_2();

        public a_2(Context context) {
            this.context = context;
        }

        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(a_5.f)
                    .setMessage(a_5.h)
                    .setPositiveButton(a_5.i, a_5.k)
                    .setNegativeButton(a_5.l, a_5.n)
                    .setCancelable(a_5.r);
            if (a_5.c != 0) {
                builder.setIcon(a_5.c);
            }
            return builder.create();
        }
    }
}
