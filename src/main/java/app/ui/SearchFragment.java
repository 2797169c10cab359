/*
 * Search page. The typed text becomes a query whose results are fetched page by page and shown in
 * a two-column staggered grid. SearchListener handles the button, the keyboard action, scrolling
 * and the request callbacks, and writes back into this fragment's public state: items, adapter,
 * page, isLoading and isOver. search resets that state before calling loadPage, and the scroll
 * listener calls loadPage again when the end of the list is reached.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.adapter.PostAdapter;
import lantevik.hd.wallpaper.R;
import profile.net.ApiSubmitRequest;

/**
 * Bottom-bar page 3: wallpapers whose title or tags hold the typed text (get_Latest with its
 * search_text), in the same two-column grid as the latest page, paged as the list ends.
 */
public class SearchFragment extends Fragment {

    public SearchListener listener;
    public WallpaperAdHelper apiHelper;
    public CreditStore preferences;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public PostAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    public String query = "";
    /**
     * The next page to request; the listener raises it after a non-empty answer.
     */
    public int page = 1;
    /**
     * isLoading holds back further requests while one is in flight; isOver is set once a page
     * comes back empty.
     */
    public boolean isLoading = false, isOver = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        listener = new SearchListener(this);
        apiHelper = new WallpaperAdHelper(requireActivity(), listener);
        preferences = new CreditStore(requireActivity());
        searchInput = root.findViewById(R.id.et_search);
        recyclerView = root.findViewById(R.id.rv_search);
        progressBar = root.findViewById(R.id.pb_search);
        emptyText = root.findViewById(R.id.tv_search_empty);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(listener.scrollListener);
        searchInput.setOnEditorActionListener(listener);
        root.findViewById(R.id.iv_search).setOnClickListener(listener);
        showEmpty(getString(R.string.search_hint));
        return root;
    }

    /** A new search from the typed text: the list starts again at page 1. */
    public void search() {
        query = searchInput.getText().toString().trim();
        page = 1;
        isOver = false;
        items.clear();
        // With the adapter cleared, the listener builds a new one for the first page instead of
        // notifying the old one.
        adapter = null;
        recyclerView.setAdapter(null);
        if (query.isEmpty()) {
            showEmpty(getString(R.string.search_hint));
            return;
        }
        loadPage();
    }

    /** The next page of the current search, unless one is on its way or none is left. */
    public void loadPage() {
        // Drops repeat calls from the scroll listener while a page is pending, after the last page
        // has arrived, and before any text has been searched.
        if (isLoading || isOver || query.isEmpty()) {
            return;
        }
        if (!apiHelper.isNetworkConnected()) {
            showEmpty(getString(R.string.err_internet_not_connected));
            return;
        }
        // The query fills the search-text argument of a get_Latest request along with the user's
        // id, and the listener receives its start and its end.
        new ApiSubmitRequest(listener, apiHelper.buildRequestBody("get_Latest", page, "", "",
                query, preferences.getUserId(), "", "", "", "", "", "", "", null)).execute(null);
    }

    public void showEmpty(String message) {
        progressBar.setVisibility(View.GONE);
        // The message replaces the grid only when nothing is loaded yet; with results on screen,
        // only the spinner is hidden.
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        }
    }
}
