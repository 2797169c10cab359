package app.ui.dialog;

import android.view.View;

import dialog.NoticeDialog;

/**
 * Closes the app's shared dialog (NoticeDialog.current). The kinds (0 the privacy notice's close icon, 12 and
 * 13 the button of a message dialog) only tell the callers apart; each one just dismisses.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
    }
}
