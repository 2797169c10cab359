/*
 * Drives the search page. The button and the keyboard action start a new search, and a downward
 * scroll that reaches the bottom asks for the next page. Each answer is merged into the fragment's
 * items. The first page of a search creates the adapter with this listener as its item handler,
 * and later pages only notify that adapter.
 */
package app.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.PostAdapter;
import config.AdConfig;
import interfaces.InterstitialCallback;
import interfaces.OnItemActionListener;
import interfaces.ListRequestListener;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/**
 * SearchFragment's listeners: the search button and the keyboard's search key, the results of
 * a page (get_Latest), a tap on a result (after the interstitial) and the end of the list.
 */
public final class SearchListener implements ListRequestListener, OnItemActionListener, InterstitialCallback,
        View.OnClickListener, TextView.OnEditorActionListener {

    public final SearchFragment fragment;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A positive dy limits this to downward scrolls, and canScrollVertically(1) turns
            // false once the last row is in view.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                fragment.loadPage();
            }
        }
    };

    public SearchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.search();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        fragment.search();
        // Returning true consumes every action id, so the keyboard applies none of its own
        // handling.
        return true;
    }

    @Override
    public void onStart() {
        fragment.isLoading = true;
        // The spinner replaces the empty message only for a first page; later pages load behind
        // the visible grid.
        if (fragment.items.isEmpty()) {
            fragment.emptyText.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String success, String status, String message, ArrayList<?> list) {
        fragment.isLoading = false;
        // The answer can arrive after the fragment has left its activity, and getString would fail
        // then.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!success.equals("1")) {
            fragment.showEmpty(fragment.getString(R.string.error_try_again));
            return;
        }
        // An empty page ends the paging; the no-result message shows only if nothing was loaded
        // before.
        if (list.isEmpty()) {
            fragment.isOver = true;
            fragment.showEmpty(fragment.getString(R.string.search_no_result));
            return;
        }
        fragment.items.addAll(list);
        // page rises only for a page that brought items, so the next call after an error asks for
        // the same number again.
        fragment.page++;
        if (fragment.adapter == null) {
            fragment.adapter = new PostAdapter(fragment.requireActivity(), fragment.items, this);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }

    /** A tap on a result: the interstitial first, then onItemClick(position, id). */
    @Override
    public void onItemClick(int position) {
        fragment.apiHelper.showInterstitialAd(position, "");
    }

    /** The results open in the details pager, which pages no further (page 0). */
    @Override
    public void onItemClick(int position, String id) {
        ArrayList wallpapers = AdConfig.wallpapers;
        wallpapers.clear();
        wallpapers.addAll(fragment.items);
        // The details pager gets the results without null entries, and pos is the tapped item's
        // index in that shorter list: items [A, null, B] tapped at 2 give pos 1.
        wallpapers.removeAll(Collections.singleton(null));
        Intent intent = new Intent(fragment.getActivity(), WallpaperDetailsActivity.class);
        intent.putExtra("pos", wallpapers.indexOf(fragment.items.get(position)));
        intent.putExtra("pos_type", 0);
        intent.putExtra("page", 0);
        intent.putExtra("color_ids", "");
        fragment.startActivity(intent);
    }
}
