package app.listeners;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import config.AdConfig;
import dialogs.DialogDismissListener;
import interfaces.FavoriteCallback;
import interfaces.LikeListener;
import interfaces.RetryCallback;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * One object serves the favourite, retry and like callbacks. The action field only changes what
 * onStart does.
 */
public final class WallpaperDetailsLoadListener implements FavoriteCallback, RetryCallback, LikeListener {

    public final WallpaperDetailsActivity activity;
    public final int action;

    public WallpaperDetailsLoadListener(WallpaperDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Action 1 starts a page load: it clears loaded and shows the pull-down indicator. Any
        // other value flips the like button before the server answers, and onLikeResult then sets
        // the real state.
        switch (action) {
            case 1 -> {
                activity.loaded = false;
                activity.findViewById(R.id.pullDown).setVisibility(View.VISIBLE);
                activity.showStatus(activity.getResources().getString(R.string.fetching_data), false);
            }
            default ->
                activity.likeButton.setLiked(!((GifItem) AdConfig.items.get(activity.pager.getCurrentItem())).liked); // On liked Or dislike
        }
    }

    @Override
    public void showLoading(String success, String verifyStatus, String message, ArrayList<?> arrayList) {
        // Only success "1" touches the data; any other value just ends the loading state below.
        if (success.equals("1")) {
            // A verifyStatus of "-1" shows the server message in a dialog instead of adding items.
            if (!verifyStatus.equals("-1")) {
                // An empty page sets endReached. The page number advances only when items actually
                // arrived.
                if (arrayList.isEmpty()) {
                    activity.endReached = true;
                } else {
                    activity.page = activity.page + 1;
                    AdConfig.items.addAll((ArrayList<GifItem>) arrayList);
                    activity.adapter.notifyDataSetChanged();
                    activity.showStatus(activity.getResources().getString(R.string.data_loaded), true);
                }
            } else {
                com.android.billingclient.api.p_2.d1(
                        activity,
                        activity.getResources().getString(R.string.app_name),
                        message,
                        new DialogDismissListener(12));
            }
        }

        // This runs on every outcome, so the indicator is always hidden and loaded is restored.
        activity.loaded = true;
        activity.findViewById(R.id.pullDown).setVisibility(View.GONE);
    }

    @Override
    public void handleResponse(String success, String running, String message) {
        // Once the activity is finishing, the result is dropped without touching views.
        if (activity.isFinishing()) {
            return;
        }
        if (success.equals("1")) {
            ArrayList<GifItem> items = AdConfig.items;
            // A running value of "1" means liked; any other value means not liked.
            items.get(activity.pager.getCurrentItem()).liked = running.equals("1");
            activity.likeButton.setLiked(items.get(activity.pager.getCurrentItem()).liked);
            activity.showStatus(message, true);
        } else {
            activity.showStatus(activity.getString(R.string.error_try_again), false);
        }
    }

    /**
     * On a load error the favourites are reloaded. Any exception is logged so the callback cannot
     * crash the screen.
     */
    @Override
    public void onFavLoadError() {
        try {
            WallpaperDetailsActivity.loadFavorites(activity);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadFav", e);
        }
    }

    /**
     * Same recovery as onFavLoadError: reload the favourites and log any failure.
     */
    @Override
    public void onFavLoadFailed() {
        try {
            WallpaperDetailsActivity.loadFavorites(activity);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadFav", e);
        }
    }
}
