package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteScrollListener extends RecyclerView.OnScrollListener {
    public final FavoriteFragment fragment;

    public FavoriteScrollListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        super.onScrolled(recyclerView, dx, dy);
        // Only element 0 of the array is used. The threshold is strict, so positions 7 and up
        // show the button.
        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPositions(null)[0];
        if (firstVisibleItemPosition > 6){
            fragment.fab.show();
        } else {
            fragment.fab.hide();
        }
    }
}
