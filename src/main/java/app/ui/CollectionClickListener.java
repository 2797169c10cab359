/*
 * Dispatches clicks from CollectionsFragment views. Action 0 is used by the scroll-to-top button
 * and smooth-scrolls the grid to position 0. Any other value is used by the empty-page retry and
 * reloads the collection.
 */
package app.ui;

import android.view.View;

public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionsFragment fragment;
    public final int action; // 0=scrollToTop, 1=loadCollections

    public CollectionClickListener(CollectionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            fragment.recyclerView.smoothScrollToPosition(0);
        } else {
            fragment.loadCollections();
        }
    }
}
