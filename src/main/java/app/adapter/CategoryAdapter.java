/*
 * Binds a category list to three row kinds: category tiles, native-ad rows and one trailing
 * progress row. getItemViewType derives the kind from the position, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it, loading ads according to AdConfig.adNetwork.
 * AdMob ads come from a pool that CategoryClickListener fills. StartApp and Wortise ads are
 * requested per row through listeners that write back into that row's holder. hideProgress hides
 * the last row once paging ends.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adlisteners.WallpaperAdHelper;
import app.listeners.MultiActionClickListener;
import app.ui.CategoryClickListener;
import config.AdConfig;
import model.CategoryItem;
import lantevik.hd.wallpaper.R;

/**
 * Category grid. Null entries in items are ad rows (view type -2, full width); the row after the
 * last item is the paging progress row (view type -1). A tile tap goes through the interstitial of
 * listener's fragment, which then opens the category.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<CategoryItem> items;
    public final CategoryClickListener listener;
    /**
     * AdMob native ads handed over by CategoryClickListener, which also sets adsLoaded once they
     * are all in.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * onBindViewHolder shows pooled ads only when this is true; null and false both keep AdMob
     * rows empty.
     */
    public Boolean adsLoaded = false;
    /**
     * Ads active, consent not required, no subscription and category natives switched on.
     */
    public final boolean nativeEnabled;
    /**
     * Only hideProgress changes this; it is read when the progress row is bound.
     */
    public boolean progressVisible = true;

    public CategoryAdapter(Context context, List<CategoryItem> items, CategoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Checked once at construction, so a later change to ad settings or subscription does not
        // reach this adapter.
        nativeEnabled = new WallpaperAdHelper(context).isNativeAdEnabled(context, "category_native");
    }

    @Override
    public int getItemCount() {
        // One extra row for progress; an empty list still gives a count of 1, the progress row
        // alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return -1;
        }
        // For example, with items [A, null, B], positions 0 and 2 are tiles, 1 is an ad row and 3
        // is the progress row.
        return items.get(position) == null ? -2 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -2) {
            View view = inflater.inflate(R.layout.inflate_ad_layout, parent, false);
            CategoryAdViewHolder holder = new CategoryAdViewHolder(view);
            // The holder does not look up its container itself, so the container must be assigned
            // here before any bind.
            holder.adContainer = view.findViewById(R.id.ad_container);
            return holder;
        } else if (viewType == -1) {
            return new ProgressViewHolder(inflater.inflate(R.layout.inflate_progressbar, parent, false));
        }
        return new CategoryTileViewHolder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryTileViewHolder tile) {
            CategoryItem item = items.get(position);
            tile.nameText.setText(item.name);
            Picasso.get().load(item.image).into(tile.imageView);
            tile.container.setOnClickListener(new MultiActionClickListener(2, this, holder));
        } else if (holder instanceof ProgressViewHolder) {
            // GONE rather than INVISIBLE, so the hidden row takes no space.
            holder.itemView.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        } else if (holder instanceof CategoryAdViewHolder adHolder) {
            // A slot that already shows an ad keeps it when bound again.
            if (!nativeEnabled || adHolder.adContainer.getChildCount() != 0) {
                return;
            }
            switch (AdConfig.adNetwork) {
                // Both "admob" and "meta" draw from the same AdMob native pool.
                case "admob", "meta" -> {
                    // The pool is filled once CategoryClickListener has all the ads it asked for.
                    if (Boolean.TRUE.equals(adsLoaded) && !nativeAds.isEmpty()) {
                        NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater()
                                .inflate(R.layout.ad_view_unified_categories, null);
                        // The pool is reused in rotation, and the context cast requires an
                        // Activity. For example, with 3 ads, the ad row at position 7 shows ad 7 %
                        // 3 = 1, the second one.
                        populateNativeAdView(nativeAds.get(position % nativeAds.size()), adView);
                        adHolder.adContainer.addView(adView);
                        adHolder.adContainer.setVisibility(View.VISIBLE);
                    }
                }
                case "startapp" -> {
                    if (!adHolder.adLoaded) {
                        // Set before loading, so a rebind while the request is pending does not
                        // start a second one.
                        adHolder.adLoaded = true;
                        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(2), new StartAppNativeAdListener(this, startAppNativeAd, adHolder, 0));
                    }
                }
                // Each bind of an empty slot starts a new load; the listener clears the container
                // before adding, so one ad view is left.
                case "wortise" -> new GoogleNativeAd(context, AdConfig.wortiseNativeId, new CategoryNativeAdListener(this, adHolder)).load();
                // The other networks have no native ads in this grid.
                default -> adHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the last page is in: the progress row goes away.
     */
    public void hideProgress() {
        progressVisible = false;
        // The progress row sits at position items.size(), so only that row is rebound.
        notifyItemChanged(items.size());
    }

    /**
     * Binds the ad's assets into the views of ad_view_unified_categories; a missing optional asset
     * hides its view.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // CENTER_CROP fills the media area, cropping the edges rather than letterboxing.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setMediaView(mediaView);
        // The asset views are registered before they are filled. The headline is required:
        // requireNonNull throws if the layout lacks it.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Registering the ad comes last, after every asset view is set and filled.
        adView.setNativeAd(nativeAd);
    }
}
