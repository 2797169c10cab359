/*
 * Two-step click flow for the PostIDActivity list. The one-argument click hands the position to
 * the interstitial ad call. The two-argument click then builds the details intent from the
 * activity's current list, page, colour filter and id. Between the two steps, the static
 * AdConfig.wallpapers list is rebuilt from postList, so the details screen sees the same items as
 * this list.
 */
package app.listeners;

import android.content.Intent;

import java.util.Collections;

import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;

import config.AdConfig;

import lantevik.hd.wallpaper.activity.PostIDActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Routes list clicks through the interstitial and opens the details screen from
 * the interstitial's callback.
 */
public final class PostIdItemListener implements InterstitialCallback, OnItemActionListener {

    public final PostIDActivity activity;

    public PostIdItemListener(final PostIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String str) {

        PostIDActivity activity = this.activity;

        // The shared static list is replaced each time, never appended to, so it mirrors only the
        // current postList.
        AdConfig.wallpapers.clear();
        AdConfig.wallpapers.addAll(activity.postList);
        // Removing nulls shifts indices. For postList [A, null, B], position 2 points at B, and B
        // sits at index 1 in wallpapers, so "pos" becomes 1.
        AdConfig.wallpapers.removeAll(Collections.singleton(null));
        // indexOf goes by equals and returns the first match. If postList.get(position) is null,
        // the value was just removed and the result is -1.
        int index = AdConfig.wallpapers.indexOf(activity.postList.get(position));
        Intent intent = new Intent(activity, WallpaperDetailsActivity.class);
        intent.putExtra("pos", index);
        intent.putExtra("pos_type", 3);
        // The page, colour ids and id let the details screen continue from this list's current
        // query. pos_type 3 is passed as a fixed value.
        intent.putExtra("page", activity.pageNumber);
        intent.putExtra("color_ids", activity.postFilter);
        intent.putExtra("cid", activity.postId);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {

        PostIDActivity activity = this.activity;

        // The interstitial's callback reads this position as an index into postList.
        activity.apiClient.showInterstitialAd(position, "");
    }
}
