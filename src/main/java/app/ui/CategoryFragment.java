/*
 * Shows categories in a two-span grid, fetched from the server one page at a time. onCreateView
 * wires up the grid, its span lookup and scroll listener, and the ad helper, then calls
 * loadCategories. That call either shows the offline empty state or sends a cat_list request whose
 * result goes to an ActionCallback. The public fields are shared state that the listener and
 * callback classes read and write directly, and updateEmptyState switches between the grid and the
 * empty view depending on items.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import adlisteners.WallpaperAdHelper;

import app.handlers.ActionCallback;

import app.adapter.CategoryAdapter;

import config.AdConfig;

import app.listeners.ClickHandler;

import app.listeners.PagedLoadTask;

import model.CategoryItem;

import profile.net.ApiSubmitRequest;

import lantevik.hd.wallpaper.R;

public class CategoryFragment extends Fragment {

    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public RecyclerView recyclerView;

    public CategoryAdapter adapter;
    public ArrayList<CategoryItem> items;
    public AdLoader adLoader;
    /**
     * Native ads gathered by CategoryClickListener, kept so they can be destroyed with the
     * fragment.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    public WallpaperAdHelper apiService;
    public String emptyMessage  = "";

    /**
     * Page number sent with each cat_list request; starts at 1.
     */
    public int page = 1;
    public int columns = 0;

    public Boolean loggedIn = false;
    public Boolean isLoading = false;
    public Boolean hasError = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_grid, container, false);

        // The helper receives a CategoryClickListener bound to this fragment, so item taps come
        // back here.
        apiService = new WallpaperAdHelper(getActivity(), new CategoryClickListener(this));
        // Created before loading so that updateEmptyState can test it even on the offline path.
        items = new ArrayList<>();
        progressBar = root.findViewById(R.id.pb_post);
        emptyContainer = root.findViewById(R.id.ll_empty);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Span sizes are decided per position by CategorySpanSizeLookup from the adapter's view
        // types, giving some rows the full width.
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this, layoutManager));
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new PagedLoadTask(this, layoutManager));

        // An odd column count is rounded up to an even one.
        columns = AdConfig.columnCount;
        // For example, 3 becomes 4, while 2 stays 2.
        if (columns % 2 != 0){
            columns += 1;
        }

        // Runs last, after every view field is set, because the offline path calls
        // updateEmptyState at once and touches those views.
        loadCategories();

        return root;
    }

    /**
     * Shows the grid when items has entries. Otherwise it hides the grid and rebuilds the empty
     * view from scratch with emptyMessage and a refresh control.
     */
    public void updateEmptyState() {
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Old empty views are removed first, so repeated calls leave exactly one in the
            // container.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added to emptyContainer below.
            @SuppressLint("InflateParams") View emptyView = inflater.inflate(R.layout.layout_empty, null);

            ((TextView) emptyView.findViewById(R.id.ltv_status)).setText(emptyMessage);
            emptyView.findViewById(R.id.ltv_refresh).setOnClickListener(new ClickHandler(this, 7));

            emptyContainer.addView(emptyView);
        }
    }

    /**
     * When offline, it sets the message and shows the empty state without sending anything. When
     * online, it builds a cat_list body with the current page and otherwise blank fields, then
     * submits it with ActionCallback(this, 9) as the callback.
     */
    public void loadCategories() {
        if (!apiService.isNetworkConnected()) {
            emptyMessage = getString(R.string.err_internet_not_connected);
            updateEmptyState();
            return;
        }
        new ApiSubmitRequest(new ActionCallback(this, 9),
                apiService.buildRequestBody("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", null)
        ).execute(null);
    }

    @Override
    public void onDestroy() {
        // The native ads collected for the grid are released with the fragment.
        for (NativeAd nativeAd : nativeAds) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
