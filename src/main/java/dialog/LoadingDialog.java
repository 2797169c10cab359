/*
 * show and dismiss share one static dialog. show always closes the previous dialog first, so at
 * most one spinner is open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The app's one loading dialog: a spinner that cannot be cancelled, shown until dismiss.
 */
public final class LoadingDialog {

    /**
     * The dialog keeps the Context it was built with until dismiss clears it.
     */
    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so a dialog closed some other
        // way is dropped as well.
        dialog = null;
    }
}
