package common;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Endless scrolling: onLoadMore runs when fewer than visibleThreshold rows are left below the
 * last visible one and the list has grown since the last call.
 */
public abstract class EndlessLoadTrigger extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;
    public RecyclerView.LayoutManager layoutManager;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisible = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager staggered) {
            for (int position : staggered.findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else if (layoutManager instanceof GridLayoutManager grid) {
            lastVisible = grid.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager linear) {
            lastVisible = linear.findLastVisibleItemPosition();
        }
        int totalItemCount = layoutManager.getItemCount();
        // A shorter list means it was reset (a new filter): start over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisible + visibleThreshold >= totalItemCount) {
            currentPage++;
            onLoadMore();
            loading = true;
        }
    }
}
