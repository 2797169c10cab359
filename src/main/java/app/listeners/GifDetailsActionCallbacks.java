/*
 * Serves GIFDetailsActivity as like-button listener, favourite-result handler and list-load
 * listener, all indexed by the pager's current item in the static AdConfig.gifList. With mode 1,
 * onStart and onEnd handle loading the next page and toggle enabledFlag and the loader around the
 * request. With any other mode, onStart flips the like button before the server answers, and
 * handleResponse then sets the stored favourite state and the button from the reply.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import interfaces.ListRequestListener;
import com.like.LikeButton;
import com.like.OnLikeListener;
import interfaces.FavoriteCallback;
import items.GifItem;
import app.ui.dialog.DialogDismissListener;
import dialog.NoticeDialog;
import config.AdConfig;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

public final class GifDetailsActionCallbacks implements OnLikeListener, FavoriteCallback, ListRequestListener {

    public final GIFDetailsActivity activity;
    /**
     * 1 means page loading, and any other value means a favourite request in onStart.
     */
    public final int mode;

    public GifDetailsActionCallbacks(GIFDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void handleResponse(String success, String status, String message) {
        // success "1" means the call succeeded. status "1" then marks the current item as
        // favourite, and any other value clears it.
        if (success.equals("1")) {
            // The item is looked up by the pager's current index when the reply arrives, not when
            // the request was sent.
            AdConfig.gifList.get(activity.viewPager.getCurrentItem()).favourite = status.equals("1");
            activity.likeButton.setLiked(AdConfig.gifList.get(activity.viewPager.getCurrentItem()).favourite);
            activity.showSnackbar(message, true);
        } else {
            activity.showSnackbar(activity.getString(R.string.error_try_again), false);
        }
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 1 -> {
                activity.enabledFlag = false;
                activity.findViewById(R.id.pd_loader).setVisibility(View.VISIBLE);
                activity.showSnackbar(activity.getResources().getString(R.string.fetching_data), false);
            }
            // The button shows the opposite of the stored state at once, and handleResponse later
            // sets the state the server returned.
            default ->
                    activity.likeButton.setLiked(!AdConfig.gifList.get(activity.viewPager.getCurrentItem()).favourite);

        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Liking and unliking both send the favourite toggle. Exceptions are logged, not rethrown.
        try {
            // Passes the activity to the static toggle on GIFDetailsActivity, which sends the
            // request.
            GIFDetailsActivity.toggleFavorite(activity);
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "fav", e);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        try {
            GIFDetailsActivity.toggleFavorite(activity);
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "fav", e);
        }
    }

    @Override
    public void onEnd(String success, String status, String message, ArrayList<?> list) {
        if (success.equals("1")) {
            // status "-1" means the server refused the request. A dialog shows message and no
            // page is added.
            if (!status.equals("-1")) {
                // An empty page marks the end, and page is not advanced, so
                // DetailsPageChangeListener stops asking.
                if (list.isEmpty()) {
                    activity.isLastPage = true;
                } else {
                    activity.page = activity.page + 1;
                    // The cast is unchecked, so the list must hold GifItem objects.
                    AdConfig.gifList.addAll((ArrayList<GifItem>) list);
                    activity.pagerAdapter.notifyDataSetChanged();
                    activity.showSnackbar(activity.getResources().getString(R.string.data_loaded), true);
                }
            } else {
                NoticeDialog.showMessage(activity, activity.getString(R.string.error_title), message, new DialogDismissListener(12));
            }
        }
        // Runs on every outcome, including a failed call, so loading is enabled again and the
        // loader hidden even when nothing was added.
        activity.enabledFlag = true;
        activity.findViewById(R.id.pd_loader).setVisibility(View.GONE);
    }
}
