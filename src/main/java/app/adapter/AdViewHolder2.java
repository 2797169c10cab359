package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for an ad slot row. PostAdapter sets adContainer after construction.
 */
public final class AdViewHolder2 extends RecyclerView.ViewHolder {
    public RelativeLayout adContainer;

    public AdViewHolder2(View view) {
        super(view);
    }
}
