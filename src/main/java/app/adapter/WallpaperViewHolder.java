/*
 * Holds the views of one wallpaper card; the fields stay null until
 * WallpaperAdapter.onCreateViewHolder looks them up, and each bind then reuses them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public ImageHelperView thumbnail;
    public LikeButton likeButton;
    public ImageView badge;
    public TextView titleView;

    public WallpaperViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
