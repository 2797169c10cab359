/*
 * Privacy notice button: it dismisses the shared notice dialog if one is open. Then it opens the
 * web screen on the backend's privacy policy page, with the localized page title as its heading.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import dialog.NoticeDialog;

import app.network.Utils;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WebActivity;

/**
 * The action button of the privacy notice (layout dialog_privacy, kind 1): closes the notice and
 * opens the privacy policy page.
 */
public final class DialogActionListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public DialogActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (NoticeDialog.current != null) {
            NoticeDialog.current.dismiss();
        }
        Intent intent = new Intent(activity, WebActivity.class);
        // The address is the server root from Utils with the data.php privacy query appended.
        intent.putExtra("web_url", Utils.serverUrl + "data.php?privacy_policy");
        intent.putExtra("page_title", activity.getString(R.string.privacy_policy));
        activity.startActivity(intent);
    }
}
