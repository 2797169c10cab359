package app.dispatch;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeAdapter;
import interfaces.OnItemActionListener;

/**
 * Item tap inside a list row; {@code kind} selects the owner. Kind 12: a wallpaper tile of a home
 * section. The section's position is kept on the HomeAdapter, then the interstitial runs and its
 * callback (WallpaperAdListener) opens that section's wallpaper at position.
 */
public final class ItemSelectionCallback implements OnItemActionListener {
    public final int kind;
    public final Object owner;
    public final RecyclerView.ViewHolder holder;

    public ItemSelectionCallback(int kind, Object owner, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onItemClick(int position) {
        HomeAdapter home = (HomeAdapter) owner;
        home.position = holder.getAbsoluteAdapterPosition();
        home.apiClient.showInterstitialAd(position, "");
    }
}
