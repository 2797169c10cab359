package com.android.billingclient.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import lantevik.hd.wallpaper.R;

/**
 * The app's shared helpers (not Play Billing), and the base of values that write themselves as text.
 */
public abstract class p_2 {

    /**
     * The one notice dialog on screen (notices, rating, messages, exit); a new one replaces it.
     */
    public static Dialog a_5;

    /**
     * The value as text.
     */
    public abstract String M();

    /**
     * A message dialog: title, message and one OK button, which closes the dialog and then runs
     * the listener.
     */
    public static void d1(Activity activity, String title, String message, View.OnClickListener listener) {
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
    public static void R(Activity activity) {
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

    /**
     * Hands focus bookkeeping from a clicked view to its tracker (library pieces that keep their
     * own state: nothing for the app to do).
     */
    public static void C(Object view, Object tracker) {
    }

    private static Dialog notice(Activity activity, String title, String message) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        ((ImageView) dialog.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
        ((TextView) dialog.findViewById(R.id.title_d)).setText(title);
        ((TextView) dialog.findViewById(R.id.text)).setText(message);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        a_5 = dialog;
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
