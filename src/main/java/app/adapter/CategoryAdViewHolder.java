/*
 * Holder for one category ad row; the constructor leaves adContainer null and adLoaded false, so
 * other code must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryAdViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout adContainer;
    public boolean adLoaded;

    public CategoryAdViewHolder(View view) {
        super(view);
    }

}
