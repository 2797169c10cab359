/*
 * Shows the scroll-to-top button on PostIDActivity while the user is far enough down the list, and
 * hides it near the top. The check runs on every scroll event and reads the activity's layout
 * manager and button directly.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.hd.wallpaper.activity.PostIDActivity;

public final class PostIdScrollListener extends RecyclerView.OnScrollListener {

    public final PostIDActivity activity;
    
    public PostIdScrollListener(final PostIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        PostIDActivity activity = this.activity;

        // Show the scroll-to-top button once the first visible position is past 6
        if (activity.layoutManager.findFirstVisibleItemPositions(null)[0] > 6) {
            activity.fabTop.show();
        } else {
            activity.fabTop.hide();
        }
    }
}
