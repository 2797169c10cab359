/*
 * Click handler for the buttons on PostIDActivity. Code 0 closes the screen, code 1 scrolls the
 * posts list back to the top, and every other code reloads posts.
 */
package app.listeners;

import android.view.View;

import lantevik.hd.wallpaper.activity.PostIDActivity;

public final class PostIdClickListener implements View.OnClickListener {

    public final int action;
    public final PostIDActivity activity;
    
    public PostIdClickListener(final PostIDActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        PostIDActivity activity = this.activity;

        // The default label is written before case 1, but Java matches cases by value, so action 1
        // still scrolls and only unlisted codes reach loadPosts.
        switch (action) {
            case 0:
                activity.finish();
                break;

            default:
                activity.loadPosts();
                break;

            case 1:
                // smoothScrollToPosition animates toward item 0 instead of jumping.
                activity.postsRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }
}
