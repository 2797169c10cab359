/*
 * Endless-scroll trigger that several list screens share. A constructor records which screen owns
 * it and sets up the paging fields inherited from EndlessLoadTrigger. When onLoadMore fires, it
 * checks that screen's loading and end flags. If another page may be fetched, it posts a
 * DelayedRunnable, tagged with a per-screen code, to the main looper with zero delay, so the load
 * runs on a later main-thread pass rather than inside the scroll callback. Screen state shared
 * with the fragments and activities decides whether a post happens at all.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.ProgressViewHolder;
import app.ui.CategoryFragment;
import app.ui.FavoriteFragment;
import app.ui.GifFragment;
import app.ui.LatestFragment;
import app.ui.MostViewedFragment;

import common.EndlessLoadTrigger;

import app.runner.DelayedRunnable;

import lantevik.hd.wallpaper.activity.NotificationActivity;
import lantevik.hd.wallpaper.activity.PostIDActivity;

/**
 * Endless-scroll trigger shared by several screens; {@code kind} selects the screen held in {@code source}.
 */
public final class PagedLoadTask extends EndlessLoadTrigger {

    /**
     * 0 is NotificationActivity, 1 is PostIDActivity, 2 is CategoryFragment, 3 is
     * FavoriteFragment, 4 is LatestFragment and 5 is GifFragment. Any other value is treated as
     * MostViewedFragment. Only kinds 0 and 2 are fixed by their constructors.
     */
    public final int kind;
    public final Object source;
    
    public PagedLoadTask(final NotificationActivity source, final LinearLayoutManager layoutManager) {
        this.kind = 0;
        this.source = source;
        // A linear list loads more when one item remains before the end, unlike the grid
        // constructors, which use the span count.
        this.visibleThreshold = 1;
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        // loading starts true for the first page, and previousTotalItemCount starts at 0.
        this.loading = true;
        this.layoutManager = layoutManager;
    }

    /**
     * Kind comes from the caller. visibleThreshold is first set to 1 and then overwritten with the
     * layout manager's span count.
     */
    public PagedLoadTask(final Object source, final StaggeredGridLayoutManager layoutManager, final int kind) {
        this.kind = kind;
        this.source = source;
        this.visibleThreshold = 1;
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.layoutManager = layoutManager;
        this.visibleThreshold = layoutManager.getSpanCount();
    }

    /**
     * Category grid: kind is always 2 and the threshold comes straight from the layout manager's span
     * count.
     */
    public PagedLoadTask(final CategoryFragment source, final GridLayoutManager layoutManager) {
        this.kind = 2;
        this.source = source;
        // visibleThreshold is set only once here, from getSpanCount(). A 3-column grid, for
        // example, gets a threshold of 3.
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.layoutManager = layoutManager;
        this.visibleThreshold = layoutManager.getSpanCount();
    }

    @Override
    public final void onLoadMore() {

        switch (this.kind) {
            case 0:
                NotificationActivity activity = (NotificationActivity) this.source;
                // Boolean.FALSE.equals treats a null isLoading as "not false", so null takes the
                // footer-hiding branch and nothing is posted.
                if (Boolean.FALSE.equals(activity.isLoading)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 8), 0L);
                } else {
                    // Throws NullPointerException when notificationAdapter is null, before the
                    // footer's loading bar is touched.
                    activity.notificationAdapter.getClass();
                    // Takes the holder at the last adapter position. It is null when that row is
                    // not laid out, and then instanceof is false and nothing is hidden.
                    RecyclerView.ViewHolder footer = activity.recyclerView.findViewHolderForAdapterPosition(activity.notificationAdapter.getItemCount() - 1);
                    if (footer instanceof ProgressViewHolder) {
                        ((ProgressViewHolder) footer).loadingBar.setVisibility(View.GONE);
                    }
                }
                break;

            case 1:
                PostIDActivity postIdActivity = (PostIDActivity) this.source;
                // Nothing is queued while a refresh is running or after the last page has been
                // reached.
                if (postIdActivity.isRefreshing || postIdActivity.isEnded) {
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 9), 0L);
                break;

            case 2:
                CategoryFragment categoryFragment = (CategoryFragment) this.source;
                if (categoryFragment.getActivity() == null) {
                    return;
                }
                // Only an explicit false loggedIn can trigger a load. A null value falls to the
                // else branch and hides the progress footer.
                if (Boolean.FALSE.equals(categoryFragment.loggedIn)) {
                    if (Boolean.FALSE.equals(categoryFragment.hasError)) {
                        // hasError is set before posting, so repeated scroll events post just one
                        // runnable until something clears the flag again.
                        categoryFragment.hasError = true;
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 13), 0L);
                    }
                } else {
                    // With loggedIn true, the footer spinner is removed and no further page is
                    // asked for.
                    categoryFragment.adapter.hideProgress();
                }
                break;

            case 3:
                FavoriteFragment favoriteFragment = (FavoriteFragment) this.source;
                // For this screen, loggedIn and isLoading both act as stop flags. If either is
                // true, or if the fragment is detached, the call returns without posting.
                if (favoriteFragment.getActivity() == null || favoriteFragment.loggedIn || favoriteFragment.isLoading) {
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 14), 0L);
                break;

            case 4:
                LatestFragment latestFragment = (LatestFragment) this.source;
                // LatestFragment stops on isFirstLoad or isDataChanged. Detachment is checked
                // first, so getActivity() null returns early.
                if (latestFragment.getActivity() == null || latestFragment.isFirstLoad || latestFragment.isDataChanged) {
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 15), 0L);
                break;

            case 5:
                GifFragment gifFragment = (GifFragment) this.source;
                // GifFragment uses hasLoaded and isRefreshed as its stop flags.
                if (gifFragment.getActivity() == null || gifFragment.hasLoaded || gifFragment.isRefreshed) {
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 16), 0L);
                break;

            default:
                MostViewedFragment mostViewedFragment = (MostViewedFragment) this.source;
                if (mostViewedFragment.getActivity() == null || mostViewedFragment.loggedIn || mostViewedFragment.isLoading) {
                    return;
                }
                // Codes 8, 9 and 13 to 17 tell the DelayedRunnable which screen's load to perform.
                // Each kind has its own code.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 17), 0L);
                break;
        }
    }
}
