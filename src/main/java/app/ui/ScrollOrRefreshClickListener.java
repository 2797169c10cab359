/*
 * Click handler for FavoriteFragment whose kind chooses the action: kind 0 smooth-scrolls the grid
 * to the top, and any other kind reloads through loadFavorites.
 */
package app.ui;

import android.view.View;

public final class ScrollOrRefreshClickListener implements View.OnClickListener {
    public final FavoriteFragment fragment;
    public final int kind;

    public ScrollOrRefreshClickListener(FavoriteFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                this.fragment.recyclerView.smoothScrollToPosition(0);
                break;
            // Any non-zero kind lands here; the empty view's refresh control uses 1.
            default:
                this.fragment.loadFavorites();
                break;
        }
    }
}
