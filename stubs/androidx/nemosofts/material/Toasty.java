// Stand-in for androidx.nemosofts.material.Toasty (the maker's library, not on Maven Central): shows a plain toast.
package androidx.nemosofts.material;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    /** Shows the message at once. */
    public static void makeText(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** Click on a dialog's close view: dismisses the dialog. */
    public static void a(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
