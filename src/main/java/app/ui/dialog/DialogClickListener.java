package app.ui.dialog;

import android.view.View;

/**
 * A button of a notice dialog (the rating dialog, the upgrade notice): the click goes to the
 * dialog's owner with the button's code.
 */
public final class DialogClickListener implements View.OnClickListener {

    /**
     * The owner of a notice dialog; code tells its buttons apart.
     */
    public interface Actions {
        void onDialogAction(int code);
    }

    public final Actions target;
    public final int code;

    public DialogClickListener(Actions target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        target.onDialogAction(code);
    }
}
