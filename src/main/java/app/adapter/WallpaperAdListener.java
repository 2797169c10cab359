/*
 * Has two roles, chosen by what target holds. As an InterstitialCallback with a HomeAdapter
 * target, onItemClick copies the chosen section's wallpapers into the shared AdConfig.wallpapers
 * list and opens the details screen at the chosen item. As a MaxAdListener with a
 * BannerAdController target, it clears the controller's loading flag when a load ends and records
 * a load time on success. A target of the other type throws ClassCastException.
 */
package app.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.Collections;

import config.AdConfig;
import controllers.BannerAdController;
import interfaces.InterstitialCallback;
import items.GifItem;
import items.HomeItem;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

public final class WallpaperAdListener implements InterstitialCallback, MaxAdListener {

    public final Object target;

    public WallpaperAdListener(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(int pos, String type) {
        HomeAdapter adapter = (HomeAdapter) target;
        HomeItem item;
        try {
            // A bad section index ends the click with no screen opened.
            item = adapter.items.get(adapter.position);
        } catch (Exception ignored) {
            return;
        }

        ArrayList<GifItem> wallpaperList = item.wallpapers;
        // The shared list is replaced, not appended to, and nulls are removed. For example, with
        // [A, null, B] and pos 2, the list becomes [A, B] and B is found at index 1.
        AdConfig.wallpapers.clear();
        AdConfig.wallpapers.addAll(wallpaperList);
        AdConfig.wallpapers.removeAll(Collections.singleton(null));

        int indexPos = 0;
        try {
            // The index is taken in the null-free selection that the details screen pages through.
            // indexOf returns the first equal element, so duplicates map to the earliest index. An
            // invalid pos keeps the default 0.
            indexPos = AdConfig.wallpapers.indexOf(wallpaperList.get(pos));
        } catch (Exception ignored) {
        }

        Intent intent = new Intent(adapter.context, WallpaperDetailsActivity.class);
        intent.putExtra("pos", indexPos);
        intent.putExtra("pos_type", 10);
        intent.putExtra("page", 0);
        intent.putExtra("color_ids", "");
        adapter.context.startActivity(intent);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded(@NonNull MaxAd ad) {
        BannerAdController controller = (BannerAdController) target;
        // Cleared here on success and in onAdLoadFailed on failure; the display callbacks leave it
        // alone.
        controller.isAdLoading = false;
        controller.loadTime = com.google.android.gms.internal.ads.a_2.f();
    }

    @Override public void onAdDisplayed(@NonNull MaxAd ad) {}
    @Override public void onAdHidden(@NonNull MaxAd ad) {}
    @Override public void onAdClicked(@NonNull MaxAd ad) {}
    @Override public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        ((BannerAdController) target).isAdLoading = false;
    }
    @Override public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {}
}
