package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.R;

/**
 * Caches the views of one category tile. A field is null if its id is absent from the
 * inflated layout.
 */
public final class CategoryTileViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText;
    public final RelativeLayout container;
    public final ImageHelperView imageView;

    /**
     * Lookups happen once per holder, not on every bind.
     */
    public CategoryTileViewHolder(View view) {
        super(view);

        nameText = view.findViewById(R.id.item_name);
        container = view.findViewById(R.id.item_layout);
        imageView = view.findViewById(R.id.item_img);
    }
}
