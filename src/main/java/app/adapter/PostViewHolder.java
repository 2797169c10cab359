/*
 * Holds a post row's views; the fields are set by PostAdapter.onCreateViewHolder right after
 * construction and are null until then.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public ImageHelperView imageView;
    public TextView titleView;
    public ImageView badgeView;
    public LikeButton likeButton;

    public PostViewHolder(View itemView) {
        super(itemView);
    }
}
