/*
 * Holds an ad slot row; adContainer stays null until PostAdapter.onCreateViewHolder assigns it.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PostAdViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout adContainer;

    public PostAdViewHolder(View view) {
        super(view);
    }
}
