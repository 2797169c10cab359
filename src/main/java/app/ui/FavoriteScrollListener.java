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
        // Only element 0 of the array from f1 is used. The threshold is strict, so positions 7 and
        // up take the g branch.
        int firstVisibleItemPosition = fragment.layoutManager.f1(null)[0];
        if (firstVisibleItemPosition > 6){
            fragment.fab.g();
        } else {
            fragment.fab.d();
        }
    }
}
