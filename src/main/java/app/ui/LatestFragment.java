/*
 * Shows the latest wallpapers in a two-column staggered grid, optionally narrowed by colours
 * picked in a horizontal colour bar. onCreateView attaches the paging and fab scroll listeners,
 * derives columnWidth and sends the first request through loadLatest. It then builds the colour
 * bar only when AdConfig.colors has entries. The request uses the public page and colorIds fields,
 * which the attached listeners and the item listener also read. manageEmpty switches between the
 * grid and an empty page whose retry button calls loadLatest.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import lantevik.hd.wallpaper.R;
import profile.net.ApiSubmitRequest;

public class LatestFragment extends Fragment {

    public PostAdapter adapter;
    public StaggeredGridLayoutManager gridLayoutManager;
    public WallpaperAdHelper apiHelper;
    public ProgressBar progressBar;
    /**
     * page starts at 1 and colorIds at "". Both are sent with each request and passed to the
     * detail screen.
     */
    public int page = 1, columnWidth = 0;
    public String colorIds = "", errorMsg;
    public FrameLayout emptyPage;
    public RecyclerView recyclerView;
    public FloatingActionButton scrollTopFab;
    public ArrayList items;
    public Boolean isFirstLoad = Boolean.FALSE, isLoading = Boolean.FALSE, isDataChanged = Boolean.FALSE;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.invalidateSpanAssignments();

        // The item listener is created first because the ad helper takes it as its item callback.
        LatestItemListener callbackListener = new LatestItemListener(this);

        apiHelper = new WallpaperAdHelper(getActivity(), callbackListener);
        items = new ArrayList<>();

        emptyPage = rootView.findViewById(R.id.empty_page);
        scrollTopFab  = rootView.findViewById(R.id.fab_top);
        progressBar =  rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.rv_latest);
        recyclerView.setLayoutManager(gridLayoutManager);
        // PagedLoadTask receives this fragment and the grid's own layout manager.
        recyclerView.addOnScrollListener(new PagedLoadTask(this, gridLayoutManager, 4));
        recyclerView.addOnScrollListener(new FabScrollListener(this));

        // Action 0 scrolls to the top; the empty-page retry uses action 1.
        scrollTopFab.setOnClickListener(new TopOrReloadClickListener(this, 0));

        // rounded up to an even number
        int columns = AdConfig.columnCount;
        // Example: a columnCount of 1 becomes 2, while 2 stays 2.
        if (columns % 2 != 0) {
            columnWidth = columns + 1;
        } else {
            columnWidth = columns;
        }

        // The first request goes out before the colour bar exists, so it uses the initial
        // colorIds.
        loadLatest();

        // The colour bar is built only when AdConfig.colors has entries; otherwise the filter area
        // is hidden.
        if (Boolean.TRUE.equals(Boolean.TRUE) && !AdConfig.colors.isEmpty()) {
            RecyclerView rvColors = rootView.findViewById(R.id.rv_color);
            rvColors.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // Turning nested scrolling off keeps the bar from passing its scrolls to a
            // nested-scrolling parent.
            rvColors.setNestedScrollingEnabled(false);

            ArrayList colorArrayList = AdConfig.colors;
            Context context = requireContext();
            ColorSelectionAdapter colorAdapter = new ColorSelectionAdapter(context, colorArrayList);
            rvColors.setAdapter(colorAdapter);

            // Taps on colour items go through RecyclerItemClickListener to a PositionClickListener
            // holding the colour adapter and code 2.
            RecyclerItemClickListener touchListener = new RecyclerItemClickListener(getActivity(), new PositionClickListener(colorAdapter, 2));
            rvColors.addOnItemTouchListener(touchListener);
            rootView.findViewById(R.id.lyt_filter).setVisibility(View.VISIBLE);
            // The clear-all image uses MultiActionClickListener with code 8 and receives both this
            // fragment and the colour adapter.
            rootView.findViewById(R.id.img_clr_all).setOnClickListener(new MultiActionClickListener(8, this, colorAdapter));
        } else {
            rootView.findViewById(R.id.lyt_filter).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Offline, this shows the retry message and sends nothing. Otherwise it posts "get_Latest" for
     * the current page and colorIds with the decrypted stored uid, and ActionCallback code 6
     * receives the result.
     */
    public final void loadLatest() {
        if (!apiHelper.isNetworkConnected()) {
            errorMsg = getString(R.string.error_net_try);
            manageEmpty();
            return;
        }
        ActionCallback GetCallBack = new ActionCallback(this, 6);
        Context activity = getActivity();
        ParamEncryptor encryptor = new ParamEncryptor(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        // A missing uid is read as "" and is sent as "".
        MultipartBody requestBody = apiHelper.buildRequestBody("get_Latest", page, colorIds, "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "", null);
        new ApiSubmitRequest(GetCallBack, requestBody).execute(null);
    }

    public final void manageEmpty() {
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyPage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            // Clearing first keeps one message even when manageEmpty runs repeatedly.
            emptyPage.removeAllViews();

            LayoutInflater mInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1          = mInflater.inflate(R.layout.layout_empty_page, null);
            TextView msgText = v1.findViewById(R.id.empty_title);
            msgText.setText(errorMsg);

            // Action 1 makes the retry button call loadLatest.
            v1.findViewById(R.id.empty_retry).setOnClickListener(new TopOrReloadClickListener(this, 1));

            emptyPage.addView(v1);
        }
    }

    @Override
    public final void onDestroy() {
        // adapter is not assigned in this class, so it can still be null here.
        if (adapter != null) {
            adapter.destroyNativeAds();
        }
        super.onDestroy();
    }
}
