package app.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so these bars are shared by every holder instead of belonging to one view.
     */
    public static ProgressBar progressBar;
    public static ProgressBar loadingBar;

    public ProgressViewHolder(View v) {
        super(v);
    }
}
