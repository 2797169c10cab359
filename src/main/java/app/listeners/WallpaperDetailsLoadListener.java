/*
 * Serves the wallpaper details screen as the listener for three things: paging requests that load
 * more wallpapers, the favourite request, and the like button. Loaded pages are appended to the
 * shared AdConfig.wallpapers list that the pager adapter shows. The activity's page, isLastPage
 * and enabled fields track the paging state. A favourite response writes the flag into the item at
 * the pager's current position and sets the like button to match.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import config.AdConfig;
import interfaces.ListRequestListener;
import com.like.LikeButton;
import com.like.OnLikeListener;
import app.ui.dialog.DialogDismissListener;
import dialog.NoticeDialog;
import interfaces.FavoriteCallback;
import items.GifItem;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class WallpaperDetailsLoadListener implements FavoriteCallback, ListRequestListener, OnLikeListener {

    public final WallpaperDetailsActivity activity;
    public final int action;

    public WallpaperDetailsLoadListener(WallpaperDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Action 1 marks the start of a page load: enabled stays false until onEnd sets it back.
        // Any other action flips the button to the opposite of the stored favourite before the
        // server answers; handleResponse later sets it to the server's value.
        switch (action) {
            case 1 -> {
                activity.enabled = false;
                activity.findViewById(R.id.pullDown).setVisibility(View.VISIBLE);
                activity.showMessage(activity.getResources().getString(R.string.fetching_data), false);
            }
            default ->
                activity.likeButton.setLiked(!((GifItem) AdConfig.wallpapers.get(activity.viewPager.getCurrentItem())).favourite); // On liked Or dislike
        }
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<?> arrayList) {
        if (success.equals("1")) {
            // A verify status of "-1" adds no items and shows the server's message in a notice
            // dialog instead.
            if (!verifyStatus.equals("-1")) {
                // An empty page sets isLastPage (the end). The page number advances only when items actually
                // arrived.
                if (arrayList.isEmpty()) {
                    activity.isLastPage = true;
                } else {
                    // For example, with page at 2, a non-empty result makes it 3, while an empty
                    // one leaves it at 2 and marks the end.
                    activity.page = activity.page + 1;
                    // The cast assumes the list holds GifItem. Appending after the existing items
                    // keeps every position already shown at the same index.
                    AdConfig.wallpapers.addAll((ArrayList<GifItem>) arrayList);
                    activity.pagerAdapter.notifyDataSetChanged();
                    activity.showMessage(activity.getResources().getString(R.string.data_loaded), true);
                }
            } else {
                NoticeDialog.showMessage(
                        activity,
                        activity.getResources().getString(R.string.app_name),
                        message,
                        new DialogDismissListener(12));
            }
        }

        // This runs on every outcome, so the indicator is always hidden and enabled is restored.
        activity.enabled = true;
        activity.findViewById(R.id.pullDown).setVisibility(View.GONE);
    }

    @Override
    public void handleResponse(String success, String status, String message) {
        // A response that arrives once the screen is finishing is dropped, so no view or list
        // entry is touched.
        if (activity.isFinishing()) {
            return;
        }
        if (success.equals("1")) {
            ArrayList<GifItem> items = AdConfig.wallpapers;
            // A status value of "1" means liked; any other value means not liked.
            items.get(activity.viewPager.getCurrentItem()).favourite = status.equals("1");
            activity.likeButton.setLiked(items.get(activity.viewPager.getCurrentItem()).favourite);
            activity.showMessage(message, true);
        } else {
            // On failure the stored favourite flag is left unchanged.
            activity.showMessage(activity.getString(R.string.error_try_again), false);
        }
    }

    /**
     * Liking sends the favourite toggle. Any exception is logged so the callback cannot
     * crash the screen.
     */
    @Override
    public void liked(LikeButton likeButton) {
        try {
            WallpaperDetailsActivity.toggleFavorite(activity);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadFav", e);
        }
    }

    /**
     * Unliking sends the same toggle.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        try {
            WallpaperDetailsActivity.toggleFavorite(activity);
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error loadFav", e);
        }
    }
}
