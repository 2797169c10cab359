/*
 * Holds one banner row of the home list; bannerContainer stays null until
 * HomeAdapter.onCreateViewHolder sets it, and the banner ad is loaded into it.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout bannerContainer;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
