/*
 * Holds the views of one GIF card; every field is null until GifAdapter.onCreateViewHolder looks
 * it up, and each bind then reuses those references.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;

public final class GifViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public LikeButton likeButton;
    public ImageHelperView thumbnail;
    public ImageView badge;
    public View container;

    public GifViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
