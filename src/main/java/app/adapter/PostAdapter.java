/*
 * Binds a list of wallpaper posts in which null entries mark ad slots, and fills those slots with
 * native ads from the configured ad network. The constructor either requests a batch of AdMob
 * native ads or marks ads ready so each slot loads its own ad when bound; bound admob and meta
 * slots draw from the nativeAds list. getItemViewType maps each position to its own type,
 * onCreateViewHolder picks the ad or post layout from that type, and onBindViewHolder fills either
 * a PostViewHolder or a PostAdViewHolder. populateNativeAd is shared with PostNativeAdListener,
 * and the static toggleFavorite sends a favorite request for one post.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import picker.ImagePickCallback;
import favorite.FavoriteCallback;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;

import androidx.fragment.app.FragmentActivity;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.OnItemActionListener;

import items.GifItem;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import hierarchy.HierarchyChangeListener;

import config.AdConfig;

import app.listeners.ClickHandler;
import app.listeners.MultiActionClickListener;

import app.utils.Utils;

import like.LikeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lantevik.hd.wallpaper.R;

import okhttp3.MultipartBody;

import profile.net.ApiRequestTask;

public final class PostAdapter extends RecyclerView.Adapter {
    public final List<GifItem> posts;
    public final Context context;
    public final WallpaperAdHelper api;
    public final CreditStore prefs;
    public final ArrayList<NativeAd> nativeAds;
    public final OnItemActionListener listener;
    /**
     * Gates ad slot binding: while it is not TRUE, ad containers are left empty. It is set true up
     * front for networks that load one ad per slot.
     */
    public Boolean adsLoaded;

    public PostAdapter(FragmentActivity activity, ArrayList items, OnItemActionListener listener) {
        adsLoaded = false;
        nativeAds = new ArrayList<>();
        posts = items;
        context = activity;
        api = new WallpaperAdHelper(activity);
        prefs = new CreditStore(activity);
        this.listener = listener;

        // Ads are set up only when the post_native placement is enabled; otherwise adsLoaded is
        // left false here and ad slots bind empty.
        if (api.isNativeAdEnabled(activity, "post_native")) {
            // Meta goes through AdMob mediation only once the list holds at least 10 items; with
            // fewer, meta falls to the else branch, is marked ready, and its slots skip while
            // nativeAds is empty.
            if (AdConfig.adNetwork.equals("admob") || (AdConfig.adNetwork.equals("meta") && items.size() >= 10)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, AdConfig.admobNativeId);

                Bundle extras = new Bundle();
                AdRequest adRequest;
                // AdMob gets the empty extras bundle; for meta the AdMob entry gets a fresh empty
                // bundle and the extras bundle goes to the Facebook mediation adapter.
                if (AdConfig.adNetwork.equals("admob")) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).addNetworkExtrasBundle(FacebookMediationAdapter.class, extras).build();
                }

                // request up to 5 native ads
                builder.forNativeAd(new ImagePickCallback(this, 16)).build().loadAds(adRequest, 5);
            } else {
                // The other networks load one ad per slot as it is bound.
                adsLoaded = true;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they carry no identity across inserts or removals.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof final PostViewHolder holder) {
            // A holder is reused only for the same position, but the post there may have changed,
            // so every view and listener is set again on each bind.
            holder.likeButton.setLiked(posts.get(position).favourite);

            // Falls back to title only when displayTitle is empty; a null displayTitle would throw
            // here.
            String title = posts.get(position).displayTitle.isEmpty() ? posts.get(position).title : posts.get(position).displayTitle;
            holder.titleView.setText(title);

            // POST SET BADGE
            if (Boolean.FALSE.equals(prefs.getIsSubscribed())) {
                holder.badgeView.setVisibility(posts.get(position).premium ? View.VISIBLE : View.GONE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }

            // Placeholder follows shape and theme: a Landscape post with theme mode TRUE gets
            // card_land_day, and any type other than Square or Landscape uses the portrait cards.
            int placeholderResId = switch (posts.get(position).imageType) {
                case "Square" -> Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.card_square_day : R.drawable.card_square;
                case "Landscape" -> Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.card_land_day : R.drawable.card_land;
                default -> Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode()) ? R.drawable.card_portrait_day : R.drawable.card_portrait;
            };

            // Width is fixed at 300 and the height comes from Utils.setImageSize for the image
            // type at the holder's current adapter position; centerCrop then fills that box.
            Picasso.get().load(posts.get(position).thumbUrl)
                    .resize(300, Utils.setImageSize(posts.get(holder.getAbsoluteAdapterPosition()).imageType))
                    .centerCrop()
                    .placeholder(placeholderResId)
                    .into(holder.imageView);

            // Logged-in users get the like listener; for everyone else the button's click goes to
            // ClickHandler instead.
            if (prefs.isLogged()) {
                holder.likeButton.setOnLikeListener(new LikeListener(PostAdapter.this, holder, false, 11));
            } else {
                holder.likeButton.setOnClickListener(new ClickHandler(this, 5));
            }

            holder.imageView.setOnClickListener(new MultiActionClickListener(6, this, holder));

        } else if (viewHolder instanceof final PostAdViewHolder holder) {

            // Slots bind only once adsLoaded is TRUE, and a container that already holds a view is
            // kept as is, so a filled slot is not loaded again.
            if (Boolean.TRUE.equals(adsLoaded)) {
                if (holder.adContainer.getChildCount() == 0) {

                    switch (AdConfig.adNetwork) {
                        case "admob", "meta" -> {
                            if (!nativeAds.isEmpty()) {

                                // Picks a random pooled ad, so the same ad can appear in more than
                                // one slot; with 5 ads, nextInt(5) gives an index from 0 to 4.
                                int random = Utils.random.nextInt(nativeAds.size());
                                NativeAd nativeAd = nativeAds.get(random);

                                // Inflated without a parent and then added to the slot's container
                                // below.
                                NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater()
                                        .inflate(R.layout.layout_nativead_large, null);
                                populateNativeAd(nativeAd, adView);

                                holder.adContainer.removeAllViews();
                                holder.adContainer.addView(adView);
                                holder.adContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        // AppLovin, StartApp and Wortise each start a fresh load for this slot and
                        // their callbacks fill the container later; a bind that arrives while the
                        // container is still empty starts another load.
                        case "applovin" -> {
                            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(AdConfig.applovinNativeId, context);
                            nativeAdLoader.setNativeAdListener(new MaxNativeAdCallback(holder, 1));
                            nativeAdLoader.loadAd();
                        }
                        case "startapp" -> {
                            StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
                            startAppNativeAd.loadAd(new NativeAdPreferences()
                                    .setAdsNumber(1)
                                    .setAutoBitmapDownload(true)
                                    .setPrimaryImageSize(2), new StartAppNativeAdListener(this, startAppNativeAd, holder, 2));
                        }
                        case "wortise" -> {
                            GoogleNativeAd nativeAd = new GoogleNativeAd(context, AdConfig.wortiseNativeId, new PostNativeAdListener(this, holder));
                            nativeAd.load();
                        }
                        // Any other network name hides the slot.
                        default -> holder.adContainer.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types of -1000 or less come only from null entries. Every type is derived from its
        // position, so views are recycled only for the same position.
        if (viewType <= -1000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ad, parent, false);
            PostAdViewHolder adViewHolder = new PostAdViewHolder(view);
            // The container must be set here, since binding reads its child count.
            adViewHolder.adContainer = view.findViewById(R.id.adContainer);
            return adViewHolder;
        }

        // Every other type, including -1 and the non-negative post types, gets the post layout,
        // with its views looked up once and stored on the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        PostViewHolder viewHolder = new PostViewHolder(view);
        viewHolder.imageView = view.findViewById(R.id.iv_category);
        viewHolder.likeButton = view.findViewById(R.id.alb_wishlist);
        viewHolder.titleView = view.findViewById(R.id.logo_title);
        viewHolder.badgeView = view.findViewById(R.id.imgv_hot_sticker);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts null ad slots too, since they sit in the same list as the posts.
        return posts.size();
    }

    // null entries are ad slots and get a view type of -1000 or less
    @Override
    public int getItemViewType(int position) {
        if (position == posts.size()) {
            return -1;
        }
        // Example: a null entry at position 4 gives type -1004, and a post at position 4 gives type
        // 4.
        return posts.get(position) == null ? -1000 - position : position;
    }

    /**
     * Destroys each ad in nativeAds in order; the list keeps its entries, and an exception is
     * printed and ends the loop.
     */
    public void destroyNativeAds() {
        try {
            for (int i = 0; i < nativeAds.size(); i++) {
                nativeAds.get(i).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out users are sent to clickLogin (sign-in) and offline users get a toast. Otherwise it
     * sends "favorite_post" with the post id, the user id and "wallpaper".
     */
    public static void toggleFavorite(PostAdapter adapter, int itemPosition) {
        if (adapter.prefs.isLogged()) {
            if (adapter.api.isNetworkConnected()) {
                // Expects itemPosition to hold a post, since a null ad slot there would throw on
                // id; all other request fields are left blank.
                MultipartBody requestBody = adapter.api.buildRequestBody("favorite_post", 0,
                        adapter.posts.get(itemPosition).id, "", "", adapter.prefs.getUserId(), "",
                        "", "", "", "", "", "wallpaper", null);

                new ApiRequestTask(new FavoriteCallback(adapter, itemPosition, 9),
                        requestBody, 2).execute(null);
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.api.clickLogin();
        }
    }

    /**
     * Maps a native ad's assets onto an inflated ad view: asset views are registered first, then
     * filled. Each requireNonNull throws if the layout lacks that view id.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.mediaView_native);
        // FIT_CENTER keeps the whole media image visible inside the view.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        // The loop near the end only reaches media children present at that point; children added
        // later reach this hierarchy listener.
        mediaView.setOnHierarchyChangeListener(new HierarchyChangeListener(PostAdapter.this, 2));
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_native));
        adView.setBodyView(adView.findViewById(R.id.ad_body_native));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_native));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_native));
        adView.setPriceView(adView.findViewById(R.id.ad_price_native));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars_native));
        adView.setStoreView(adView.findViewById(R.id.ad_store_native));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_native));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // The headline is always set; from here each asset is optional, and a null value hides its
        // view while any other value fills the view and makes it visible.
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

        // The icon is shown through its Drawable.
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

        // The Double rating is narrowed to float for the RatingBar.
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

        // let media images keep their aspect ratio
        for (int i = 0; i < mediaView.getChildCount(); i++) {
            View child = mediaView.getChildAt(i);
            if (child instanceof ImageView imageView) {
                imageView.setAdjustViewBounds(true);
            }
        }

        // Called last, after every asset view is registered and filled, so the ad is bound to a
        // complete view.
        adView.setNativeAd(nativeAd);
    }
}
