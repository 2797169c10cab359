/*
 * Binds a list of GIF items to a RecyclerView, where a null entry marks an ad slot instead of a
 * GIF. getItemViewType puts null entries below -1000, and onCreateViewHolder uses that to build an
 * ad holder or a GIF card holder. onBindViewHolder then either fills the card or loads a native ad
 * from the network named in AdConfig.adNetwork. The AdMob path and the Wortise listener both fill
 * a NativeAdView through populateNativeAd. toggleFavorite checks login and connectivity, then
 * posts a favourite request for one item.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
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

import okhttp3.MultipartBody;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import favorite.FavoriteCallback;
import config.AdConfig;
import hierarchy.HierarchyChangeListener;
import interfaces.OnItemActionListener;
import items.GifItem;
import like.LikeListener;
import app.listeners.ClickHandler;
import app.listeners.MultiActionClickListener;
import lantevik.hd.wallpaper.R;
import profile.net.ApiRequestTask;
import app.utils.Utils;

public final class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The rows in order; a null entry becomes an ad slot instead of a GIF card.
     */
    public List<GifItem> items;
    /**
     * Used by toggleFavorite for the connectivity check, the request body and the login prompt.
     */
    public WallpaperAdHelper apiClient;
    /**
     * Pre-loaded Google native ads for the meta and admob paths. One is picked at random for each
     * ad slot, and an empty list leaves the slot empty.
     */
    public ArrayList<NativeAd> nativeAds;
    public OnItemActionListener clickListener;
    /**
     * Ads load only when this is Boolean.TRUE; null counts as off.
     */
    public Boolean adsEnabled;
    /**
     * Read on every bind for the subscription and login state, and by toggleFavorite for the user
     * id.
     */
    public CreditStore preferences;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        // The id is the position itself, so it names a slot and not a particular GIF.
        return index;
    }

    @Override
    public int getItemViewType(int index) {
        // Every position gets its own view type, so a holder is reused only at the same position.
        // Null items get -1000 less their index, so a null at 5 gives -1005 and a GIF at 5 gives 5,
        // however long the list grows.
        return items.get(index) == null ? -1000 - index : index;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        if (holder instanceof GifViewHolder) {
            GifViewHolder gifHolder = (GifViewHolder) holder;
            gifHolder.likeButton.setLiked(items.get(holder.getAbsoluteAdapterPosition()).favourite);
            gifHolder.titleView.setText(null);
            // The placeholder follows the theme mode; a null theme flag picks the light thumbnail.
            Picasso.get()
                    .load(items.get(index).thumbUrl)
                    .placeholder(Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.ic_default_wide_thumbnail_dark: R.drawable.ic_default_wide_thumbnail)
                    .into(gifHolder.thumbnail);

            // The premium badge shows only when the subscription flag is exactly false. A null
            // flag falls to the else branch and hides the badge, as for a subscriber.
            if (Boolean.FALSE.equals(preferences.getIsSubscribed()) ) {
                gifHolder.badge.setVisibility(items.get(index).premium ? View.VISIBLE : View.GONE);
            } else {
                gifHolder.badge.setVisibility(View.GONE);
            }

            // Logged-in users get a LikeListener for this holder; everyone else gets a
            // ClickHandler on the same button.
            if (preferences.getIsLogged()) {
                gifHolder.likeButton.setOnLikeListener(new LikeListener(false, this, holder));
            } else {
                gifHolder.likeButton.setOnClickListener(new ClickHandler(this, 4));
            }

            gifHolder.thumbnail.setOnClickListener(new MultiActionClickListener(5, this, holder));

        } else if (holder instanceof GifAdViewHolder) {
            GifAdViewHolder adHolder = (GifAdViewHolder) holder;
            // An ad is requested only while ads are on and the container is still empty, so
            // rebinding a holder that already shows an ad keeps that ad. A null adNetwork makes
            // the string switch throw NullPointerException.
            if (Boolean.TRUE.equals(adsEnabled) && adHolder.adContainer.getChildCount() == 0) {
                switch (AdConfig.adNetwork) {
                    // meta falls through to admob, so both networks show an ad from the pre-loaded
                    // nativeAds list.
                    case "meta":
                    case "admob":
                        if (!nativeAds.isEmpty()) {
                            // Random pick among the pre-loaded ads: with three ads, nextInt(3)
                            // gives 0, 1 or 2, so the same ad can appear in several slots.
                            int random = Utils.random.nextInt(nativeAds.size());
                            // context must be an Activity here, or the cast throws
                            // ClassCastException.
                            NativeAdView nativeAdView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.inflate_native_ad_module, null);
                            populateNativeAd(nativeAds.get(random), nativeAdView);
                            adHolder.adContainer.removeAllViews();
                            adHolder.adContainer.addView(nativeAdView);
                            adHolder.adContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "applovin":
                        // A new loader is made on each bind. Callback type 0 treats the holder as
                        // a GifAdViewHolder when the ad arrives. Until then the container stays
                        // empty, so another bind in the meantime starts another load.
                        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(AdConfig.applovinNativeId, context);
                        nativeAdLoader.setNativeAdListener(new MaxNativeAdCallback(adHolder, 0));
                        nativeAdLoader.loadAd();
                        break;
                    case "startapp":
                        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
                        // Asks for one ad with its bitmaps downloaded automatically; the listener
                        // gets this adapter, the ad object and the holder so it can place the
                        // result.
                        startAppNativeAd.loadAd(new NativeAdPreferences()
                                .setAdsNumber(1)
                                .setAutoBitmapDownload(true)
                                .setPrimaryImageSize(2), new StartAppNativeAdListener(this, startAppNativeAd, adHolder, 1));
                        break;
                    case "wortise":
                        // The ad arrives later in GifNativeAdListener, which fills this same
                        // holder through populateNativeAd.
                        new GoogleNativeAd(context, AdConfig.wortiseNativeId, new GifNativeAdListener(this, adHolder)).load();
                        break;
                    default:
                        // Any other network name hides the slot.
                        adHolder.adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The threshold matches the -1000 offset that getItemViewType gives null items.
        if (viewType <= -1000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_ad_layout, parent, false);
            GifAdViewHolder adHolder = new GifAdViewHolder(view);
            // The ad holder keeps only the container; the ad view goes in at bind time.
            adHolder.adContainer = view.findViewById(R.id.ad_container);
            return adHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_gif, parent, false);
        GifViewHolder holder = new GifViewHolder(view);
        // All five card views are looked up once here, so binds never search the layout.
        holder.titleView = view.findViewById(R.id.tvTitle);
        holder.container = view.findViewById(R.id.rv_container);
        holder.likeButton = view.findViewById(R.id.btnLike);
        holder.thumbnail = view.findViewById(R.id.ivThumb);
        holder.badge = view.findViewById(R.id.ivBadge);
        return holder;
    }

    /**
     * Registers each asset view on adView, fills it from nativeAd or hides it when that asset is
     * null, then attaches the ad. The layout must contain every id looked up here: a missing
     * headline, body, call-to-action, icon, price, store, rating or advertiser view throws
     * NullPointerException through requireNonNull.
     */
    public final void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        // Set before setNativeAd, so any child added to the MediaView from then on reaches this
        // listener.
        mediaView.setOnHierarchyChangeListener(new HierarchyChangeListener(this, 1));
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Each optional asset below follows the same rule: a null value hides its view, and a
        // present value shows the view and fills it.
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

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating comes as a Double and is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Only ImageViews already inside the MediaView at this point get adjustViewBounds;
        // children added later are outside this loop.
        for (int i = 0; i < mediaView.getChildCount(); i++) {
            View child = mediaView.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setAdjustViewBounds(true);
            }
        }

        // The ad is attached last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Needs a logged-in user, or apiClient handles the login prompt, and a network connection, or
     * a short toast is shown. position must index a non-null item, because its id is read
     * directly.
     */
    public static void toggleFavorite(GifAdapter adapter, int position) {
        if (adapter.preferences.getIsLogged()) {
            if(adapter.apiClient.isNetworkConnected()) {
                FavoriteCallback callback = new FavoriteCallback(adapter, position, 7);
                String postId = adapter.items.get(position).id;
                String userId = adapter.preferences.getUserID();
                // Only the action name, the post id, the user id and the content type "gif" are
                // filled; every other text field is empty and the last argument is null.
                MultipartBody params = adapter.apiClient.buildRequestBody("favorite_post", 0,
                        postId, "", "",
                        userId, "", "",
                        "", "", "", "", "gif", null);
                new ApiRequestTask(callback, params, 2)
                        .execute(null);
            } else {
                // Offline: nothing is sent and the user sees the not-connected message.
                Toast.makeText(adapter.context, adapter.context.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Not logged in: no request is built.
            adapter.apiClient.clickLogin();
        }
    }
}
