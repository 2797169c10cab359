/*
 * Holds one home section row; its adapter field keeps the WallpaperAdapter last set, and
 * HomeAdapter compares that adapter's list to decide whether to rebuild the row.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSectionViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public TextView titleView;
    public LinearLayout moreLayout;
    public WallpaperAdapter adapter;

    public HorizontalSectionViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
