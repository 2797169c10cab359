/*
 * Opens the GIF detail screen for a tapped item of GifFragment. Plain taps go to the fragment's ad
 * helper with the position and an empty tag.
 */
package app.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

public final class GifItemListener implements InterstitialCallback, OnItemActionListener {

    public final GifFragment fragment;

    public GifItemListener(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String activityTag) {
        GifFragment f = fragment;
        ArrayList gifs = AdConfig.gifList;
        // AdConfig.gifList is shared static state and is overwritten on every click.
        gifs.clear();
        gifs.addAll(f.items);
        gifs.removeAll(Collections.singleton(null));
        // Nulls are removed before the lookup, so pos counts only non-null items. For example,
        // items [null, A, B] with position 2 give pos 1.
        int pos = gifs.indexOf(f.items.get(position));
        Intent intent = new Intent(f.getActivity(), GIFDetailsActivity.class);
        intent.putExtra("pos", pos);
        // Unlike the wallpaper listeners, pos_type carries the tab number rather than 0, and no
        // color_ids extra is sent.
        intent.putExtra("pos_type", f.tabType);
        intent.putExtra("page", f.page);
        f.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        fragment.apiHelper.showInterstitialAd(position, "");
    }
}
