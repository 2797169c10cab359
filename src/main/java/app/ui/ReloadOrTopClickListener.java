/*
 * Handles GifFragment clicks. Action 0 is used by the empty-page retry and reloads; any other
 * value, which the fab passes as 1, smooth-scrolls the grid to the top.
 */
package app.ui;

import android.view.View;

public final class ReloadOrTopClickListener implements View.OnClickListener {
    public final GifFragment fragment;
    public final int action; // 0=loadGifs, 1=scrollToTop

    public ReloadOrTopClickListener(GifFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            fragment.loadGifs();
        } else {
            fragment.recyclerView.smoothScrollToPosition(0);
        }
    }
}
