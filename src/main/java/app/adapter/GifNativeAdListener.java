/*
 * Receives a Google native ad loaded through Wortise for one GIF ad slot and shows it. The ad is
 * inflated into a NativeAdView, filled by the adapter's populateNativeAd and placed in the
 * holder's container, replacing anything already there. The adapter's context must be an Activity
 * for the cast. Clicks, impressions and load failures are ignored, so a failed load leaves the
 * slot as it was.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

import lantevik.hd.wallpaper.R;

public final class GifNativeAdListener implements GoogleNativeAd.Listener {
    public final GifAdapter adapter;
    public final GifAdViewHolder holder;

    public GifNativeAdListener(GifAdapter adapter, GifAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onNativeLoaded(@NonNull GoogleNativeAd googleNativeAd, @NonNull NativeAd nativeAd) {
        // This path inflates inflate_native_ad, while the AdMob path in GifAdapter inflates
        // inflate_native_ad_module.
        NativeAdView nativeAdView = (NativeAdView) ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.inflate_native_ad, null);
        adapter.populateNativeAd(nativeAd, nativeAdView);
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(nativeAdView);
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeClicked(@NonNull GoogleNativeAd googleNativeAd) {
    }

    @Override
    public void onNativeImpression(@NonNull GoogleNativeAd googleNativeAd) {
    }

    @Override
    public void onNativeFailedToLoad(@NonNull GoogleNativeAd googleNativeAd, @NonNull AdError adError) {
    }
}
