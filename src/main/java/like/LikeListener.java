/*
 * Routes both the like and the unlike of a list tile's heart button to one toggle. The toggle
 * reads the tile's current row and passes it to the static toggleFavorite of the adapter given to
 * the constructor.
 */
package like;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;

import app.adapter.GifAdapter;
import app.adapter.PostAdapter;
import app.adapter.WallpaperAdapter;

/**
 * The heart of a list tile for a signed-in user: liking or unliking toggles the item's
 * favourite on the server through the adapter's toggleFavorite.
 */
public final class LikeListener implements OnLikeListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public LikeListener(WallpaperAdapter adapter, RecyclerView.ViewHolder holder, boolean liked, int kind) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public LikeListener(PostAdapter adapter, RecyclerView.ViewHolder holder, boolean liked, int kind) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public LikeListener(boolean liked, GifAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void liked(LikeButton likeButton) {
        toggle();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        toggle();
    }

    private void toggle() {
        // The row is read at tap time, not stored, so it still matches after rows above it move.
        // It is RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
        int position = holder.getAbsoluteAdapterPosition();
        if (adapter instanceof WallpaperAdapter wallpaperAdapter) {
            WallpaperAdapter.toggleFavorite(wallpaperAdapter, position);
        } else if (adapter instanceof PostAdapter postAdapter) {
            PostAdapter.toggleFavorite(postAdapter, position);
        } else {
            // Each constructor takes only a WallpaperAdapter, PostAdapter or GifAdapter, so
            // anything left here is a GifAdapter and the cast holds.
            GifAdapter.toggleFavorite((GifAdapter) adapter, position);
        }
    }
}
