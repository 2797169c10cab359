/*
 * Puts a loaded Google native ad into the container of one CategoryAdViewHolder that belongs to a
 * CategoryAdapter. When the ad loads, the listener inflates the category ad layout using the
 * adapter's context, which must be an Activity. It then has CategoryAdapter fill that view and
 * swaps it into the container. The failure, impression and click callbacks do nothing, so a failed
 * slot keeps whatever visibility it had.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

import lantevik.hd.wallpaper.R;

// A class to handle native ad events
public final class CategoryNativeAdListener implements GoogleNativeAd.Listener {

    public final CategoryAdapter adapter;
    public final CategoryAdViewHolder holder;

    public CategoryNativeAdListener(CategoryAdapter adapter, CategoryAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd) {
        // Inflate a new NativeAdView
        NativeAdView adView = (NativeAdView) ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.ad_view_unified_categories, null);

        CategoryAdapter.populateNativeAdView(nativeAd, adView);

        // Add the ad view to the container
        holder.adContainer.removeAllViews();
        // Clearing first keeps a recycled holder from stacking a second ad view next to the one it
        // already shows.
        holder.adContainer.addView(adView);
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeFailedToLoad(GoogleNativeAd ad, AdError error) {
    }

    @Override
    public void onNativeImpression(GoogleNativeAd ad) {
    }

    @Override
    public void onNativeClicked(GoogleNativeAd ad) {
    }
}
