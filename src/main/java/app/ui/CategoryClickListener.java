/*
 * Handles two callbacks for CategoryFragment. An item tap opens PostIDActivity with the tapped
 * category's id and name. Each loaded native ad is collected in the fragment's list and, once the
 * loader stops loading, handed to the grid's adapter.
 */
package app.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import interfaces.InterstitialCallback;

import lantevik.hd.wallpaper.activity.PostIDActivity;

public final class CategoryClickListener implements InterstitialCallback, NativeAd.OnNativeAdLoadedListener {
    public final CategoryFragment fragment;

    public CategoryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.getActivity(), PostIDActivity.class);
        intent.putExtra("id", fragment.items.get(position).id);
        intent.putExtra("name", fragment.items.get(position).name);
        fragment.startActivity(intent);
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        ArrayList<NativeAd> nativeAds = fragment.nativeAds;
        try {
            nativeAds.add(nativeAd);
            // Ads reach the adapter only once the loader reports it is no longer loading; ads that
            // arrive earlier wait in the fragment's list until then.
            if(!fragment.adLoader.isLoading()){
                if (null != fragment.adapter){
                    fragment.adapter.adsLoaded = true;
                    fragment.adapter.nativeAds.addAll(nativeAds);
                    // Only null entries in the adapter's items are rebound, which lets those rows
                    // pick up the ads now held by the adapter.
                    for (int index = 0; index < fragment.adapter.items.size(); index++){
                        if (null == fragment.adapter.items.get(index)) {
                            fragment.adapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
