/*
 * Click handler of the most-viewed screen: kind 0 scrolls the grid smoothly back to the first row,
 * and any other kind loads the posts again.
 */
package app.ui;

import android.view.View;

public final class MostViewedClickListener implements View.OnClickListener {
    public final MostViewedFragment fragment;
    public final int kind; // 0=scrollToTop, 1=loadPosts

    public MostViewedClickListener(MostViewedFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            fragment.recyclerView.smoothScrollToPosition(0);
        } else {
            fragment.loadPosts();
        }
    }
}
