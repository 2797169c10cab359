package app.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import config.AdConfig;
import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * Tile tap in the most-viewed grid: the interstitial first, then the details pager over the
 * grid's items without the ad slots (pos_type 1, so details pages on with get_most_viewed).
 */
public final class MostViewedCallback implements InterstitialCallback, OnItemActionListener {
    public final MostViewedFragment fragment;

    public MostViewedCallback(MostViewedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        ArrayList wallpapers = AdConfig.wallpapers;
        wallpapers.clear();
        wallpapers.addAll(fragment.items);
        wallpapers.removeAll(Collections.singleton(null));
        Intent intent = new Intent(fragment.getActivity(), WallpaperDetailsActivity.class);
        intent.putExtra("pos", wallpapers.indexOf(fragment.items.get(position)));
        intent.putExtra("pos_type", 1);
        intent.putExtra("page", fragment.page);
        intent.putExtra("color_ids", fragment.colorIds);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        fragment.apiService.showInterstitialAd(position, "");
    }
}
