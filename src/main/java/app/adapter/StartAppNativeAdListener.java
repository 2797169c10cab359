/*
 * Turns a StartApp native ad response into a filled ad slot inside one RecyclerView row.
 * onReceiveAd picks one of three fill methods by kind. Each fill method inflates a StartApp ad
 * layout with the adapter's Activity and loads the first ad's image through Picasso. It then sets
 * the title, description and call-to-action label, and swaps the view into the holder's container
 * and shows it. On failure, the category holder's adLoaded is cleared, the gif slot is left
 * untouched and the post container is hidden.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import lantevik.hd.wallpaper.R;

/**
 * Fills a native ad slot once StartApp responds. kind picks the holder and adapter types: 0 is
 * CategoryAdViewHolder with CategoryAdapter, 1 is GifAdViewHolder with GifAdapter, and any other value
 * is PostAdViewHolder with PostAdapter.
 */
public final class StartAppNativeAdListener implements AdEventListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final StartAppNativeAd nativeAd;
    public final RecyclerView.ViewHolder holder;

    /**
     * Results are later read from this stored nativeAd, not from the Ad passed to the callbacks,
     * so it must be the object the request was made on.
     */
    public StartAppNativeAdListener(RecyclerView.Adapter adapter, StartAppNativeAd nativeAd, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Only the post slot is hidden on failure; the category case resets the flag only, leaving
        // the container's visibility as it was.
        switch (kind){
            case 0:
                ((CategoryAdViewHolder) holder).adLoaded = false;
                break;

            case 1:
                break;

            default:
                ((PostAdViewHolder) holder).adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The Ad argument is ignored here; each fill method reads the stored nativeAd.
        switch (kind){
            case 0:
                fillCategoryAdSlot((CategoryAdViewHolder) holder, nativeAd);
                break;

            case 1:
                fillGifAdSlot((GifAdViewHolder) holder, nativeAd);
                break;

            default:
                fillPostAdSlot((PostAdViewHolder) holder, nativeAd);
                break;
        }
    }

    private void fillPostAdSlot(PostAdViewHolder holder, StartAppNativeAd startappNativeAd) {

        try {
            // An empty list means StartApp returned no ads; nothing is inflated and the slot stays
            // as it was.
            if (!startappNativeAd.getNativeAds().isEmpty()) {
                // The adapter's context must be an Activity to supply this inflater; a plain
                // Context fails the cast, and the catch below logs it.
                LayoutInflater inflater = ((Activity) ((PostAdapter) adapter).context).getLayoutInflater();
                // With a null parent the layout root gets no layout params until addView attaches
                // it to the container.
                @SuppressLint("InflateParams")
                RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.ad_view_startapp, null);

                ImageView image = adView.findViewById(R.id.ad_image_view);
                TextView title  = adView.findViewById(R.id.ad_title);
                TextView description = adView.findViewById(R.id.ad_description);
                Button cta      = adView.findViewById(R.id.ad_call_to_action);

                // Only the first ad of the response is shown; Picasso loads the image
                // asynchronously, so it may appear after the text.
                Picasso.get().load(startappNativeAd.getNativeAds().get(0).getImageUrl()).into(image);

                title.setText(startappNativeAd.getNativeAds().get(0).getTitle());
                description.setText(startappNativeAd.getNativeAds().get(0).getDescription());
                cta.setText(startappNativeAd.getNativeAds().get(0).isApp()? "Install" : "Open");

                // Clearing before adding keeps a rebound holder at one ad view rather than one per
                // response.
                holder.adContainer.removeAllViews();
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception from the casts, view lookups or SDK calls is logged and swallowed,
            // leaving the row unchanged.
            Log.e("AdapterWallpaper", "Error onReceiveAd", e);
        }
    }

    private void fillGifAdSlot(GifAdViewHolder holder, StartAppNativeAd nativeAd) {
        // Check if the ad data is available before creating the ad view
        try {
            if (!nativeAd.getNativeAds().isEmpty()) {

                // Same steps as fillPostAdSlot; only the adapter cast and the log tag differ.
                LayoutInflater inflater = ((Activity) ((GifAdapter) adapter).context).getLayoutInflater();
                @SuppressLint("InflateParams")
                RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.ad_view_startapp, null);

                ImageView image = adView.findViewById(R.id.ad_image_view);
                TextView title  = adView.findViewById(R.id.ad_title);
                TextView description = adView.findViewById(R.id.ad_description);
                Button cta      = adView.findViewById(R.id.ad_call_to_action);

                Picasso.get().load(nativeAd.getNativeAds().get(0).getImageUrl()).into(image);

                title.setText(nativeAd.getNativeAds().get(0).getTitle());
                description.setText(nativeAd.getNativeAds().get(0).getDescription());
                cta.setText(nativeAd.getNativeAds().get(0).isApp()? "Install" : "Open");

                holder.adContainer.removeAllViews();
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("AdapterLiveWallpaper", "Error in onReceiveAd", e);
        }
    }

    private void fillCategoryAdSlot(CategoryAdViewHolder holder, StartAppNativeAd nativeAd) {
        // Check if the ad data is available before creating the ad view
        try {
            if (!nativeAd.getNativeAds().isEmpty()) {

                // The category layout needs a RelativeLayout root and the same four view ids;
                // otherwise the cast or setText throws into the catch below.
                LayoutInflater inflater = ((Activity) ((CategoryAdapter) adapter).context).getLayoutInflater();
                @SuppressLint("InflateParams")
                RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.ad_view_startapp_category, null);

                ImageView image = adView.findViewById(R.id.ad_image_view);
                TextView title = adView.findViewById(R.id.ad_title);
                TextView description = adView.findViewById(R.id.ad_description);
                Button cta = adView.findViewById(R.id.ad_call_to_action);

                Picasso.get().load(nativeAd.getNativeAds().get(0).getImageUrl()).into(image);

                title.setText(nativeAd.getNativeAds().get(0).getTitle());
                description.setText(nativeAd.getNativeAds().get(0).getDescription());
                cta.setText(nativeAd.getNativeAds().get(0).isApp() ? "Install" : "Open");

                holder.adContainer.removeAllViews();
                holder.adContainer.addView(adView);
                holder.adContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("AdapterCategories", "Error in onBindViewHolder", e);
        }
    }
}
