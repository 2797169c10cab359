package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class GifScrollListener extends RecyclerView.OnScrollListener {

    public final GifFragment fragment;

    public GifScrollListener(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        super.onScrolled(recyclerView, dx, dy);
        // Checked on every scroll event. The comparison is strict, so a value of exactly 6 takes
        // the hide() branch.
        if (fragment.gridLayoutManager.findFirstVisibleItemPositions(null)[0] > 6) {
            fragment.scrollTopFab.show();
        } else {
            fragment.scrollTopFab.hide();
        }
    }
}
