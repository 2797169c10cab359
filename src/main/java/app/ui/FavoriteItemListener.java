package app.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import interfaces.InterstitialCallback;

import interfaces.OnItemActionListener;

import config.AdConfig;

import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class FavoriteItemListener implements InterstitialCallback, OnItemActionListener {
    public final FavoriteFragment fragment;

    public FavoriteItemListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        // AdConfig.wallpapers is shared and rebuilt on every tap as the fragment's items without
        // nulls. pos therefore indexes that list: for [a, null, b], tapping b at 2 sends pos 1.
        ArrayList allData = AdConfig.wallpapers;
        allData.clear();
        allData.addAll(this.fragment.items);
        allData.removeAll(Collections.singleton(null));
        int newPos = allData.indexOf(fragment.items.get(position));
        Intent intent = new Intent(fragment.getActivity(), WallpaperDetailsActivity.class);
        intent.putExtra("pos", newPos);
        intent.putExtra("pos_type", 4);
        intent.putExtra("page", fragment.page);
        intent.putExtra("color_ids", fragment.colorIds);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // A tap passes the position to the interstitial helper with an empty tag.
        fragment.apiService.showInterstitialAd(position,"");
    }
}
