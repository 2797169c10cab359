/*
 * Puts an AppLovin native ad view into the container of the holder given at construction once the
 * ad loads. Both branches pad the view 10 pixels at the bottom, paint it white, replace the
 * container's content and make it visible. They differ only in the holder class used for the cast.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * AppLovin native-ad listener. type 0 expects a GifAdViewHolder and any other value a
 * PostAdViewHolder; a mismatched holder fails the cast.
 */
public final class MaxNativeAdCallback extends MaxNativeAdListener {

    /**
     * GifAdapter passes 0 together with its ad holder.
     */
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public MaxNativeAdCallback(RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(@NonNull MaxNativeAdView maxNativeAdView, @NonNull MaxAd ad) {
        if (type == 0) {
            maxNativeAdView.setPadding(0, 0, 0, 10);
            maxNativeAdView.setBackgroundColor(Color.WHITE);
            GifAdViewHolder holderView = (GifAdViewHolder) holder;
            // The container is emptied first, so a second load for the same holder replaces the
            // earlier ad instead of stacking under it.
            holderView.adContainer.removeAllViews();
            holderView.adContainer.addView(maxNativeAdView);
            holderView.adContainer.setVisibility(View.VISIBLE);
        } else {
            maxNativeAdView.setPadding(0, 0, 0, 10);
            maxNativeAdView.setBackgroundColor(Color.WHITE);
            PostAdViewHolder holderView = (PostAdViewHolder) holder;
            holderView.adContainer.removeAllViews();
            holderView.adContainer.addView(maxNativeAdView);
            holderView.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
