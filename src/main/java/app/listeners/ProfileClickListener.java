package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.p_2;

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
 * rating dialog, and any other value runs apiClient.clickLogin.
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
                int closeIndex = ProfileActivity.DEFAULT_INT;
                activity.finish();
                break;

            case 1:
                int editIndex = ProfileActivity.DEFAULT_INT;
                activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                break;

            case 2:
                int notificationIndex = ProfileActivity.DEFAULT_INT;
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                break;

            case 3:
                int privacyIndex = ProfileActivity.DEFAULT_INT;
                // WebActivity receives the page address and title through the "web_url" and
                // "page_title" extras.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", Utils.serverUrl + "data.php?privacy_policy");
                intent.putExtra("page_title", activity.getResources().getString(2131952092));
                ContextCompat.startActivity(activity, intent, null);
                break;

            case 4:
                int termsIndex = ProfileActivity.DEFAULT_INT;
                Intent termsIntent = new Intent(activity, WebActivity.class);
                termsIntent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
                termsIntent.putExtra("page_title", activity.getResources().getString(2131952158));
                ContextCompat.startActivity(activity, termsIntent, null);
                break;

            case 5:
                int ratingIndex = ProfileActivity.DEFAULT_INT;
                RatingDialogHelper rating = new RatingDialogHelper(activity);
                // No dialog is built while the activity is finishing, since a window cannot
                // reliably be shown for a finishing activity.
                if (!activity.isFinishing()) {
                    if (p_2.a_5 != null) {
                        p_2.a_5 = null;
                    }
                    // The dialog is kept in the static p_2.a_5, so only one is referenced at a
                    // time. The earlier one is only dropped, not dismissed.
                    p_2.a_5 = new Dialog(activity);
                    p_2.a_5.requestWindowFeature(1);
                    p_2.a_5.setContentView(2131558496);
                    ((ImageView) p_2.a_5.findViewById(R.id.imgDialog)).setImageResource(2131231223);
                    ((TextView) p_2.a_5.findViewById(R.id.title_d)).setText(2131951795);
                    ((TextView) p_2.a_5.findViewById(R.id.text)).setText(2131952151);
                    // All three buttons share one RatingDialogHelper and are told apart by the
                    // codes 0, 1 and 2.
                    p_2.a_5.findViewById(R.id.btn_cancel).setOnClickListener(new DialogClickListener(rating, 0));
                    p_2.a_5.findViewById(R.id.btn_ok).setOnClickListener(new DialogClickListener(rating, 1));
                    p_2.a_5.findViewById(R.id.btn_exit).setOnClickListener(new DialogClickListener(rating, 2));
                    Window dialogWindow = p_2.a_5.getWindow();
                    // Throws if the dialog has no window, before any styling is applied.
                    Objects.requireNonNull(dialogWindow);
                    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    p_2.a_5.getWindow().getAttributes().windowAnimations = 2132018450;
                    p_2.a_5.show();
                    // After show(), width -1 fills the parent and height -2 wraps the content.
                    Window window = p_2.a_5.getWindow();
                    if (window != null) {
                        window.setLayout(-1, -2);
                    }
                }
                break;

            case 7:
                // CallbackHolder 26 reloads the profile once the account is deleted; the server then
                // knows the user no more, so that load signs the user out.
                if (activity.apiClient.isNetworkConnected()) {
                    new ApiRequestTask(new CallbackHolder(activity, 26), activity.apiClient.buildRequestBody("account_delete", 0, "", "", "",
                            activity.creditStore.getUserId(), "", "", "", "", "", "", "", null), 2).execute(null);
                }
                break;

            default:
                activity.apiClient.clickLogin();
                break;
        }
    }
}
