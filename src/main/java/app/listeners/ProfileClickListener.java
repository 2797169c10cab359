/*
 * Dispatches every tappable row of the profile screen through one listener class. Each instance is
 * built with a fixed action code. Most codes start another activity. The rating code builds and
 * shows a notice dialog whose three buttons delegate to RatingDialogHelper. The delete code sends
 * an account_delete request whose callback reloads the profile. Code 6 and any unlisted value fall
 * through to clickLogin.
 */
package app.listeners;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import dialog.NoticeDialog;

import androidx.core.content.ContextCompat;

import app.callback.CallbackHolder;
import app.ui.dialog.DialogClickListener;
import app.network.Utils;

import java.util.Objects;

import profile.net.ApiRequestTask;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.NotificationActivity;
import lantevik.hd.wallpaper.activity.ProfileActivity;
import lantevik.hd.wallpaper.activity.ProfileEditActivity;
import lantevik.hd.wallpaper.activity.WebActivity;

/**
 * Action 0 closes, 1 edits the profile, 2 opens notifications, 3 and 4 open web pages, 5 shows the
 * rating dialog, 7 asks to delete the account, and any other value runs apiClient.clickLogin.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileActivity activity;
    
    public ProfileClickListener(final ProfileActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        ProfileActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.finish();
                break;

            case 1:
                activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                break;

            case 2:
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                break;

            case 3:
                Intent intent = new Intent(activity, WebActivity.class);
                // The page address is the server base URL with a query string appended.
                // WebActivity reads it from "web_url", with its title under "page_title".
                intent.putExtra("web_url", Utils.serverUrl + "data.php?privacy_policy");
                intent.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                // ContextCompat.startActivity with null options behaves like a plain
                // startActivity.
                ContextCompat.startActivity(activity, intent, null);
                break;

            case 4:
                Intent termsIntent = new Intent(activity, WebActivity.class);
                termsIntent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
                termsIntent.putExtra("page_title", activity.getResources().getString(R.string.terms_conditions));
                ContextCompat.startActivity(activity, termsIntent, null);
                break;

            case 5:
                // The helper is created before the finishing check, even though the dialog it
                // backs may not be shown.
                RatingDialogHelper rating = new RatingDialogHelper(activity);
                // The dialog is built only while the activity is not finishing, so no window is
                // attached to an activity that is going away.
                if (!activity.isFinishing()) {
                    if (NoticeDialog.current != null) {
                        NoticeDialog.current = null;
                    }
                    // The dialog is kept in the static NoticeDialog.current, so only one is referenced at a
                    // time. The earlier one is only dropped, not dismissed.
                    NoticeDialog.current = new Dialog(activity);
                    NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    NoticeDialog.current.setContentView(R.layout.dialog_notice);
                    ((ImageView) NoticeDialog.current.findViewById(R.id.imgDialog)).setImageResource(R.drawable.ic_rate);
                    ((TextView) NoticeDialog.current.findViewById(R.id.title_d)).setText(R.string.rate_title);
                    ((TextView) NoticeDialog.current.findViewById(R.id.text)).setText(R.string.rate_message);
                    // Button codes 0, 1 and 2 on the shared DialogClickListener map cancel, ok and
                    // exit onto the rating helper.
                    NoticeDialog.current.findViewById(R.id.btn_cancel).setOnClickListener(new DialogClickListener(rating, 0));
                    NoticeDialog.current.findViewById(R.id.btn_ok).setOnClickListener(new DialogClickListener(rating, 1));
                    NoticeDialog.current.findViewById(R.id.btn_exit).setOnClickListener(new DialogClickListener(rating, 2));
                    Window dialogWindow = NoticeDialog.current.getWindow();
                    Objects.requireNonNull(dialogWindow);
                    // A transparent window background lets the dialog_notice layout draw its own
                    // shape. requireNonNull throws before show() if the dialog has no window.
                    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    NoticeDialog.current.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    NoticeDialog.current.show();
                    Window window = NoticeDialog.current.getWindow();
                    if (window != null) {
                        // The window is made full width after show(), once it exists with its
                        // content. The height wraps the content.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;

            case 7:
                // CallbackHolder 26 reloads the profile once the account is deleted; the server then
                // knows the user no more, so that load signs the user out.
                if (activity.apiClient.isNetworkConnected()) {
                    // Without a network connection, nothing is sent and nothing is shown. The
                    // request body carries the user id from creditStore in the sixth slot, and the
                    // other slots are empty strings.
                    new ApiRequestTask(new CallbackHolder(activity, 26), activity.apiClient.buildRequestBody("account_delete", 0, "", "", "",
                            activity.creditStore.getUserId(), "", "", "", "", "", "", "", null), 2).execute(null);
                }
                break;

            default:
                // Also reached by action 6, which has no case of its own.
                activity.apiClient.clickLogin();
                break;
        }
    }
}
