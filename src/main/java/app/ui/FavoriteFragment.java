/*
 * Shows the user's favourite wallpapers, fetched page by page with an optional colour filter.
 * onCreateView sets up the staggered grid, two scroll listeners, the floating button and the ad
 * helper, then calls loadFavorites, which posts a request and passes the result to an
 * ActionCallback. FavoriteItemListener, ScrollOrRefreshClickListener and FavoriteScrollListener
 * read and change this fragment's public fields directly, so those fields are shared state.
 * updateEmptyState switches between the grid and an empty view with a retry control.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import adlisteners.WallpaperAdHelper;

import app.adapter.ColorSelectionAdapter;

import app.adapter.PostAdapter;

import app.handlers.ActionCallback;

import config.AdConfig;

import crypto.ParamEncryptor;

import app.listeners.MultiActionClickListener;

import app.listeners.PagedLoadTask;

import app.listeners.PositionClickListener;

import app.touch.RecyclerItemClickListener;

import profile.net.ApiSubmitRequest;

import lantevik.hd.wallpaper.R;

/**
 * Shows favorite posts in a two-span staggered grid. A colour filter row appears when
 * AdConfig.colors has entries.
 */
public class FavoriteFragment extends Fragment {

    public FloatingActionButton fab;

    public PostAdapter adapter;
    /**
     * Kept as a field so FavoriteScrollListener can ask it for the first visible position.
     */
    public StaggeredGridLayoutManager layoutManager;

    /**
     * On each item tap, FavoriteItemListener copies this list, minus nulls, into
     * AdConfig.wallpapers.
     */
    public ArrayList items;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public WallpaperAdHelper apiService;
    public String emptyMessage;
    public Boolean hasError = false;
    public Boolean loggedIn = false;
    public Boolean isLoading = false;
    public RecyclerView recyclerView;
    /**
     * Sent with each request and passed to the details screen on tap; starts at 1.
     */
    public int page = 1;
    /**
     * Colour filter sent with each request and passed on to the details screen; starts empty.
     */
    public String colorIds  = "";
    public int columns = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_grid, container, false);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.invalidateSpanAssignments();
        // The ad helper gets a FavoriteItemListener bound to this fragment, which routes item taps
        // here.
        apiService = new WallpaperAdHelper(getActivity(), new FavoriteItemListener(this));
        items = new ArrayList<>();
        emptyContainer = root.findViewById(R.id.ll_empty);
        fab = root.findViewById(R.id.fab_load_more);
        progressBar = root.findViewById(R.id.pb_post);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new PagedLoadTask(this, layoutManager, 3));
        recyclerView.addOnScrollListener(new FavoriteScrollListener(this));

        // Kind 0 smooth-scrolls the grid back to position 0.
        fab.setOnClickListener(new ScrollOrRefreshClickListener(this, 0));

        // An odd column count is rounded up to an even one.
        columns = AdConfig.columnCount;
        if (columns % 2 != 0){
            columns += 1;
        }

        // Called after every view field is set, because the offline path calls updateEmptyState
        // right away.
        loadFavorites();

        Boolean colorFilter = Boolean.TRUE;
        if (colorFilter.equals(colorFilter)) {
            ArrayList extraItemList = AdConfig.colors;
            // The filter row is shown only when AdConfig.colors is non-empty. Otherwise it is
            // hidden.
            if (!extraItemList.isEmpty()) {
                // This local shadows the recyclerView field; it is the horizontal colour list, not
                // the post grid.
                RecyclerView recyclerView = root.findViewById(R.id.custom_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                // This local shadows the adapter field, which this method leaves unchanged.
                ColorSelectionAdapter adapter = new ColorSelectionAdapter(requireContext(), extraItemList);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new PositionClickListener(adapter, 1)));

                root.findViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ib_filter).setOnClickListener(new MultiActionClickListener(7, this, adapter));
            } else {
                root.findViewById(R.id.ll_filter).setVisibility(View.GONE);
            }
        } else {
            root.findViewById(R.id.ll_filter).setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * When items has entries, the grid is shown and the progress bar made INVISIBLE. Otherwise the
     * empty view is rebuilt with emptyMessage, and its refresh control calls loadFavorites through
     * ScrollOrRefreshClickListener kind 1.
     */
    public void updateEmptyState() {
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Old empty views are cleared first, so repeated calls leave exactly one.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added to emptyContainer below.
            @SuppressLint("InflateParams") View emptyView = inflater.inflate(R.layout.layout_empty, null);
            ((TextView) emptyView.findViewById(R.id.ltv_status)).setText(emptyMessage);
            emptyView.findViewById(R.id.ltv_refresh).setOnClickListener(new ScrollOrRefreshClickListener(this, 1));
            emptyContainer.addView(emptyView);
        }
    }

    /**
     * When offline, it sets emptyMessage and shows the empty state. When online, it posts
     * get_favorite_post with the current page, colorIds, the decrypted stored uid and the
     * "wallpaper" type.
     */
    public void loadFavorites() {
        if (!apiService.isNetworkConnected()) {
            emptyMessage = getString(R.string.err_internet_not_connected);
            updateEmptyState();
            return;
        }

        // ActionCallback kind 5 is handed with the body to ApiSubmitRequest.
        ActionCallback callback = new ActionCallback(this, 5);
        Context context = getActivity();
        ParamEncryptor encryptor = new ParamEncryptor(context);
        // The uid comes from this preferences file, and a missing uid falls back to the empty
        // string before decryption.
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        MultipartBody body = apiService.buildRequestBody("get_favorite_post", page, colorIds, "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "wallpaper", null);
        new ApiSubmitRequest(callback, body).execute(null);
    }

    @Override
    public void onDestroy() {
        // adapter is assigned outside this class, so the check covers a fragment destroyed before
        // one was created.
        if (adapter != null) {
            adapter.destroyNativeAds();
        }
        super.onDestroy();
    }
}
