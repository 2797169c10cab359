package favorite;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GifAdapter;
import app.adapter.NotificationAdapter;
import app.adapter.PostAdapter;
import app.adapter.WallpaperAdapter;
import lantevik.hd.wallpaper.R;

/**
 * Reply to a favourite toggle of the item at position (6 home section, 7 GIF grid, 9 post grid),
 * or to the removal of a notification (8). On success "1", status "1" means the item is now a
 * favourite and anything else that it no longer is.
 */
public final class FavoriteCallback implements interfaces.FavoriteCallback {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public FavoriteCallback(RecyclerView.Adapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleResponse(String success, String status, String message) {
        Context context = kind == 6 ? ((WallpaperAdapter) adapter).context : kind == 7 ? ((GifAdapter) adapter).context
                : kind == 8 ? ((NotificationAdapter) adapter).context : ((PostAdapter) adapter).context;
        if (!"1".equals(success)) {
            Toast.makeText(context, context.getString(R.string.failed_try_again), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (kind) {
            case 6 -> ((WallpaperAdapter) adapter).wallpapers.get(position).favourite = "1".equals(status);
            case 7 -> ((GifAdapter) adapter).items.get(position).favourite = "1".equals(status);
            case 8 -> {
                ((NotificationAdapter) adapter).notifications.remove(position);
                adapter.notifyItemRemoved(position);
            }
            default -> ((PostAdapter) adapter).posts.get(position).favourite = "1".equals(status);
        }
        if (kind != 8) {
            adapter.notifyItemChanged(position);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
