/*
 * Supplies the details pager with one full-size image page per item of a shared static list,
 * chosen by which details screen built the adapter. Each page is a new ImageView that Glide fills
 * from the item's image address. The view is added to the pager's container when the pager asks
 * for it and removed when the pager lets it go, and the view itself serves as the page's key.
 */
package app.runner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import config.AdConfig;
import items.GifItem;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * One page per item of the list the details screen shows: AdConfig.wallpapers for the wallpaper
 * screen, AdConfig.gifList for the GIF screen (animated). Pages of a later page load appear on
 * notifyDataSetChanged.
 */
public final class WallpaperPagerAdapter extends PagerAdapter {
    public final Context context;
    public final boolean gif;

    public WallpaperPagerAdapter(WallpaperDetailsActivity activity) {
        this.context = activity;
        this.gif = false;
    }

    public WallpaperPagerAdapter(GIFDetailsActivity activity) {
        this.context = activity;
        this.gif = true;
    }

    /**
     * Read again on every call instead of being kept in a field, so the count and the pages follow
     * whatever the shared list holds at that moment.
     */
    private List<GifItem> items() {
        return gif ? AdConfig.gifList : AdConfig.wallpapers;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (gif) {
            // asGif makes Glide decode every frame of the animation instead of one still image.
            Glide.with(context).asGif().load(items().get(position).image).into(imageView);
        } else {
            Glide.with(context).load(items().get(position).image).into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
