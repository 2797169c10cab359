package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MultiActionClickListener;
import app.ui.CategoryClickListener;
import app.utils.Utils;
import config.AdConfig;
import lantevik.hd.wallpaper.R;
import model.CategoryItem;

/**
 * Category grid. A null entry of items is a native-ad row (view type -2, full width); one
 * progress row follows the last item until hideProgress.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<CategoryItem> items;
    public final CategoryClickListener listener;
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /** Set by CategoryClickListener once the AdMob loader has finished. */
    public Boolean adsLoaded = false;
    public boolean progressVisible = true;

    public CategoryAdapter(Activity activity, List<CategoryItem> items, CategoryClickListener listener) {
        this.context = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return -1;
        }
        return items.get(position) == null ? -2 : 0;
    }

    /** Hides the progress row once the last page has arrived. */
    public void hideProgress() {
        progressVisible = false;
        notifyItemChanged(items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -2) {
            View view = inflater.inflate(R.layout.layout_ad, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(view);
            holder.adContainer = view.findViewById(R.id.adContainer);
            return holder;
        } else if (viewType == -1) {
            return new ProgressViewHolder(inflater.inflate(R.layout.inflate_progressbar, parent, false));
        }
        return new LiveWallpaperViewHolder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveWallpaperViewHolder tile) {
            CategoryItem item = items.get(position);
            tile.nameText.setText(item.name);
            Picasso.get().load(item.image)
                    .resize(300, Utils.getThumbHeight("Landscape"))
                    .centerCrop()
                    .placeholder(Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.ic_default_wide_thumbnail_dark : R.drawable.ic_default_wide_thumbnail)
                    .into(tile.imageView);
            tile.container.setOnClickListener(new MultiActionClickListener(2, this, holder));
        } else if (holder instanceof ProgressViewHolder) {
            ProgressBar bar = holder.itemView.findViewById(R.id.progressBar1);
            bar.setVisibility(progressVisible && !items.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof CategoryViewHolder adHolder && adHolder.adContainer.getChildCount() == 0) {
            switch (AdConfig.adNetwork) {
                case "admob", "meta" -> {
                    // Slots stay empty until the pool is filled; a random ad of the pool is shown.
                    if (Boolean.TRUE.equals(adsLoaded) && !nativeAds.isEmpty()) {
                        NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_view_unified_categories, null);
                        populateNativeAdView(nativeAds.get(Utils.random.nextInt(nativeAds.size())), adView);
                        adHolder.adContainer.addView(adView);
                        adHolder.adContainer.setVisibility(View.VISIBLE);
                    }
                }
                case "startapp" -> {
                    StartAppNativeAd nativeAd = new StartAppNativeAd(context);
                    adHolder.adLoaded = true;
                    nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2),
                            new StartAppNativeAdListener(this, nativeAd, adHolder, 0));
                }
                case "wortise" -> new GoogleNativeAd(context, AdConfig.wortiseNativeId, new GoogleNativeAdListener(this, adHolder)).load();
                default -> adHolder.adContainer.setVisibility(View.GONE);
            }
        }
    }

    /** Binds an AdMob native ad into the category ad layout; optional assets without data are hidden. */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    private static void setText(View view, String text) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            ((TextView) view).setText(text);
        }
    }
}
