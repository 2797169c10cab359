/*
 * Builds the home screen as a vertical list in which each HomeItem becomes a horizontal wallpaper
 * section or a banner ad row. A section row nests its own RecyclerView driven by a
 * WallpaperAdapter, built when the row first shows that section's wallpaper list. The banner row
 * loads its ad once, guarded by bannerPending. WallpaperAdListener reads position to find the
 * section whose wallpaper was chosen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.dispatch.ItemSelectionCallback;
import items.HomeItem;
import app.listeners.MultiActionClickListener;
import lantevik.hd.wallpaper.R;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<HomeItem> items;
    public WallpaperAdHelper apiClient;
    /**
     * Boolean.TRUE lets the next banner bind load an ad; that bind clears it. null means no load.
     */
    public Boolean bannerPending;
    /**
     * Index of a section, read by WallpaperAdListener to pick the section whose wallpapers are
     * opened.
     */
    public int position;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getItemViewType(int index) {
        // A null type throws NullPointerException from the switch. Every section kind (latest,
        // trending, a collection) is a section row.
        switch (items.get(index).type) {
            case "wallpaper":
                return 1;
            case "ads":
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HorizontalSectionViewHolder) {
            HorizontalSectionViewHolder horizontalHolder = (HorizontalSectionViewHolder) holder;
            // Setup happens when the holder shows another section than it did: a recycled holder
            // gets the new section's title, wallpaper list and listeners.
            if (horizontalHolder.adapter == null || horizontalHolder.adapter.wallpapers != items.get(holder.getAbsoluteAdapterPosition()).wallpapers) {
                horizontalHolder.titleView.setText(items.get(holder.getAbsoluteAdapterPosition()).title);
                // The list is assigned, not copied, so the identity test above matches on the next
                // bind of the same section and the rebuild is skipped. Each child adapter gets new
                // helper and preference objects and a selection callback built with this adapter
                // and holder.
                ItemSelectionCallback selectionCallback = new ItemSelectionCallback(12, this, holder);
                WallpaperAdapter wallpaperAdapter = new WallpaperAdapter();
                wallpaperAdapter.wallpapers = items.get(holder.getAbsoluteAdapterPosition()).wallpapers;
                wallpaperAdapter.context = this.context;
                wallpaperAdapter.apiClient = new WallpaperAdHelper(this.context);
                wallpaperAdapter.preferences = new CreditStore(this.context);
                wallpaperAdapter.callback = selectionCallback;
                horizontalHolder.adapter = wallpaperAdapter;
                horizontalHolder.recyclerView.setAdapter(horizontalHolder.adapter);
                // The more link is set together with the rest, so it gets this adapter and holder.
                horizontalHolder.moreLayout.setOnClickListener(new MultiActionClickListener(3, this, holder));
            }
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            if (Boolean.TRUE.equals(bannerPending)) {
                // Cleared before the load starts, so only the first banner bind requests an ad,
                // even if that row is later rebound or recycled.
                bannerPending = false;
                // The ad goes into bannerContainer under the placement name banner_home.
                apiClient.loadBannerAd(bannerHolder.bannerContainer, "banner_home");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1) {
            View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_sections, parent, false);
            HorizontalSectionViewHolder holder = new HorizontalSectionViewHolder(sectionView);
            holder.recyclerView = sectionView.findViewById(R.id.recyclerView);
            holder.titleView = sectionView.findViewById(R.id.tv_section_title);
            holder.moreLayout = sectionView.findViewById(R.id.ll_section_more);
            // Set only at creation, so each section keeps its horizontal layout manager and its
            // animator across rebinds.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(this.context,  RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            return holder;
        }  else if(viewType == 2) {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_banner, parent, false);
            BannerViewHolder holder =  new BannerViewHolder(bannerView);
            holder.bannerContainer = bannerView.findViewById(R.id.banner_container);
            return holder;
        } else {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_progressbar, parent, false);
            ProgressViewHolder holder = new ProgressViewHolder(progressView);
            return holder;
        }
    }
}
