/*
 * Holder for a loading row; the constructor assigns neither bar, so both stay null until other
 * code sets them.
 */
package app.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    /**
     * The bars of this holder's own view.
     */
    public ProgressBar progressBar;
    public ProgressBar loadingBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
