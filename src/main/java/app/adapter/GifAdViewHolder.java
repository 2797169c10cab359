/*
 * Holds one ad slot in the GIF list; adContainer is set in GifAdapter.onCreateViewHolder and
 * receives whichever network's native ad view loads.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GifAdViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout adContainer;

    public GifAdViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
