/*
 * Opens the wallpaper detail screen for a tapped grid item of CollectionsFragment. Plain item taps
 * go to the fragment's ad helper, which is the same helper this listener is registered with as a
 * callback.
 */
package app.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class CollectionItemListener implements InterstitialCallback, OnItemActionListener {

    public final CollectionsFragment fragment;

    public CollectionItemListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String activityTag) {
        CollectionsFragment f = fragment;
        ArrayList wallpapers = AdConfig.wallpapers;
        wallpapers.clear();
        wallpapers.addAll(f.items);
        // The shared list gets a copy of the items with every null removed, so pos is an index
        // among non-null entries only. For example, items [A, null, B] with position 2 give the
        // list [A, B] and pos 1.
        wallpapers.removeAll(Collections.singleton(null));
        int pos = wallpapers.indexOf(f.items.get(position));
        Intent intent = new Intent(f.getActivity(), WallpaperDetailsActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("pos_type", 0);
        intent.putExtra("page", 0);
        intent.putExtra("color_ids", "");
        f.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        fragment.apiHelper.showInterstitialAd(position, "");
    }
}
