// Stand-in for appcompat's AlertController (only its shrunk params holder); a.b.k.k builds the dialog from it.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    /** Dialog params. */
    public static class b_2 {
        public CharSequence f; // title
        public CharSequence h; // message
        public CharSequence i; // positive text
        public DialogInterface.OnClickListener k; // positive listener
        public CharSequence l; // negative text
        public DialogInterface.OnClickListener n; // negative listener
        public int c; // icon resource id
        public boolean r = true; // cancelable (true by default, as AlertDialog.Builder)
    }
}
