/*
 * Handles LatestFragment clicks. Action 0 is used by the fab and smooth-scrolls to position 0; any
 * other value, which the retry passes as 1, reloads.
 */
package app.ui;

import android.view.View;

public final class TopOrReloadClickListener implements View.OnClickListener {
    public final LatestFragment fragment;
    public final int action; // 0=scrollToTop, 1=loadLatest

    public TopOrReloadClickListener(LatestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            fragment.recyclerView.smoothScrollToPosition(0);
        } else {
            fragment.loadLatest();
        }
    }
}
