/*
 * Receives a Wortise native ad for one ad slot and shows it: on load it inflates the small native
 * layout, fills it through PostAdapter.populateNativeAd and puts it in the slot's container.
 * Failure, click and impression callbacks do nothing.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

import lantevik.hd.wallpaper.R;

public final class PostNativeAdListener implements GoogleNativeAd.Listener {

    public final PostAdapter adapter;
    public final PostAdViewHolder holder;

    public PostNativeAdListener(PostAdapter adapter, PostAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNativeLoaded(GoogleNativeAd googleNativeAd, NativeAd nativeAd) {
        NativeAdView adView = (NativeAdView) ((Activity) adapter.context).getLayoutInflater()
                .inflate(R.layout.layout_nativead_small, null);
        adapter.populateNativeAd(nativeAd, adView);
        // Clearing first leaves only this ad in the slot, even if another load finished before it.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adView);
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * On failure the container stays empty, so the next bind of this slot starts another load.
     */
    @Override
    public void onNativeFailedToLoad(GoogleNativeAd googleNativeAd, AdError adError) {

    }

    @Override
    public void onNativeClicked(GoogleNativeAd googleNativeAd) {

    }

    @Override
    public void onNativeImpression(GoogleNativeAd googleNativeAd) {

    }
}
