package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import lantevik.hd.wallpaper.R;

/**
 * The app's notice dialogs: the one on screen, a message, the exit question.
 */
public final class NoticeDialog {

    /**
     * The one notice dialog on screen (notices, rating, messages, exit); a new one replaces it.
     */
    public static Dialog current;

    private NoticeDialog() {
    }

    /**
     * A message dialog: title, message and one OK button, which closes the dialog and then runs
     * the listener.
     */
    public static void showMessage(Activity activity, String title, String message, View.OnClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = notice(activity, title, message);
        dialog.findViewById(R.id.btn_exit).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_btn_divider).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        dialog.show();
        size(dialog);
    }

    /**
     * Leaving the app: asks first; OK closes the activity, the other two buttons keep it.
     */
    public static void confirmExit(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = notice(activity, activity.getString(R.string.exit_title), activity.getString(R.string.exit_message));
        dialog.findViewById(R.id.btn_exit).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
        size(dialog);
    }

    private static Dialog notice(Activity activity, String title, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        ((ImageView) dialog.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
        ((TextView) dialog.findViewById(R.id.title_d)).setText(title);
        ((TextView) dialog.findViewById(R.id.text)).setText(message);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        current = dialog;
        return dialog;
    }

    private static void size(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
