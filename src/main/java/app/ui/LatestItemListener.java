/*
 * Opens the wallpaper detail screen for a tapped item of LatestFragment. Plain taps go to the
 * fragment's ad helper with an empty tag.
 */
package app.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class LatestItemListener implements InterstitialCallback, OnItemActionListener {

    public final LatestFragment fragment;

    public LatestItemListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String activityTag) {
        LatestFragment f = fragment;
        ArrayList wallpapers = AdConfig.wallpapers;
        wallpapers.clear();
        wallpapers.addAll(f.items);
        // Nulls are dropped from the shared copy, so pos is the index among non-null items. For
        // example, [A, null, B] with position 2 gives pos 1, and a tapped null item yields -1.
        wallpapers.removeAll(Collections.singleton(null));
        int pos = wallpapers.indexOf(f.items.get(position));
        Intent intent = new Intent(f.getActivity(), WallpaperDetailsActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("pos_type", 0);
        // Unlike the collection listener, this passes the current page and colorIds instead of
        // fixed values.
        intent.putExtra("page", f.page);
        intent.putExtra("color_ids", f.colorIds);
        f.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        fragment.apiHelper.showInterstitialAd(position, "");
    }
}
