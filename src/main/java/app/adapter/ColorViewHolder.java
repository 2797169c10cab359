/*
 * Caches the swatch image and checkmark views of one colour row so ColorSelectionAdapter can set
 * the border, tint and checkmark visibility without repeated lookups.
 */
package app.adapter;

import android.view.View;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

    public final ImageHelperView colorPreview;
    public final ImageHelperView checkmark;

    public ColorViewHolder(View view) {
        super(view);

        colorPreview = view.findViewById(R.id.iv_color_preview);
        checkmark = view.findViewById(R.id.iv_checkmark);
    }
}
