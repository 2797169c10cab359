/*
 * Shows one GIF tab in a two-column staggered grid; the tab number from the "pos" argument selects
 * which list is requested. The first request waits until the fragment is both visible and created:
 * onCreateView and setUserVisibleHint each call loadGifs only when isVisibleToUser is true and
 * isRefreshed is false. A PagedLoadTask is attached with this fragment, so it can reach the public
 * page and loading fields. manageEmpty switches between the grid and an empty page whose retry
 * button calls loadGifs.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import adlisteners.WallpaperAdHelper;
import app.adapter.GifAdapter;
import config.AdConfig;
import app.handlers.ActionCallback;
import crypto.ParamEncryptor;
import app.listeners.PagedLoadTask;
import app.network.BackgroundTask;
import lantevik.hd.wallpaper.R;
import profile.net.ApiSubmitRequest;

public class GifFragment extends Fragment {

    /**
     * Both flags start FALSE. isVisibleToUser is set by setUserVisibleHint, and isRefreshed is not
     * changed in this class.
     */
    public Boolean isVisibleToUser = Boolean.FALSE, isRefreshed = Boolean.FALSE;
    public GifAdapter adapter;
    public StaggeredGridLayoutManager gridLayoutManager;
    public WallpaperAdHelper apiHelper;
    public String errorMsg;
    public FrameLayout emptyPage;
    public RecyclerView recyclerView;
    public FloatingActionButton scrollTopFab;
    public ArrayList items;
    /**
     * page starts at 1 and is sent with every request. tabType holds the "pos" argument read in
     * onCreateView.
     */
    public int page = 1, tabType, columnWidth = 0;
    public ProgressBar progressBar;
    public Boolean hasLoaded = Boolean.FALSE, isLoading = Boolean.FALSE;

    public GifFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        // Tab numbers 0 to 3 produce a request; any other value makes loadGifs send nothing.
        tabType = getArguments().getInt("pos");

        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.invalidateSpanAssignments();

        // The item listener is created first because the ad helper takes it as its callback.
        GifItemListener callbackListener = new GifItemListener(this);

        apiHelper = new WallpaperAdHelper(getActivity(), callbackListener);
        items     = new ArrayList<>();

        emptyPage    = rootView.findViewById(R.id.empty_page);
        scrollTopFab = rootView.findViewById(R.id.fab_top);
        progressBar  = rootView.findViewById(R.id.progressBar);

        recyclerView              = rootView.findViewById(R.id.rv_latest);
        recyclerView.setLayoutManager(gridLayoutManager);
        // PagedLoadTask receives this fragment and the grid's own layout manager.
        recyclerView.addOnScrollListener(new PagedLoadTask(this, gridLayoutManager, 5));
        recyclerView.addOnScrollListener(new GifScrollListener(this));

        // On this listener, action 1 scrolls to the top, which is the reverse of the mapping used
        // by the other fragments' listeners.
        scrollTopFab.setOnClickListener(new ReloadOrTopClickListener(this, 1));
        
        // rounded up to an even number
        int columns = AdConfig.columnCount;
        // Example: a columnCount of 5 becomes 6, while 4 stays 4.
        if (columns % 2 != 0) {
            columnWidth = columns + 1;
        } else {
            columnWidth = columns;
        }

        //fragment visible for first time
        if (Boolean.TRUE.equals(isVisibleToUser) && Boolean.TRUE.equals(!isRefreshed)) {
            loadGifs();
        }
        
        return rootView;
    }

    public final void loadGifs() {
        // When offline, the retry message is shown and nothing is sent.
        if (!apiHelper.isNetworkConnected()) {
            errorMsg = getString(R.string.error_net_try);
            manageEmpty();
            return;
        }
        MultipartBody requestBody;
        boolean callNeeded = true;
        // Tabs 0, 1 and 2 request "gif_latest" sorted by "latest", "total_views" and "total_rate".
        // Tab 3 requests favourites of type "gif". Every tab sends the current page and the
        // decrypted stored uid (the prefs keep it encrypted), and a missing uid is sent as "".
        if (tabType == 0) {
            Context activity = getActivity();
            ParamEncryptor encryptor = new ParamEncryptor(activity);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
            requestBody = apiHelper.buildRequestBody("gif_latest", page, "", "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "latest", null);
        } else if (tabType == 1) {
            Context activity = getActivity();
            ParamEncryptor encryptor = new ParamEncryptor(activity);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
            requestBody = apiHelper.buildRequestBody("gif_latest", page, "", "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "total_views", null);
        } else if (tabType == 2) {
            Context activity = getActivity();
            ParamEncryptor encryptor = new ParamEncryptor(activity);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
            requestBody = apiHelper.buildRequestBody("gif_latest", page, "", "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "total_rate", null);
        } else if (tabType == 3) {
            Context activity = getActivity();
            ParamEncryptor encryptor = new ParamEncryptor(activity);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
            requestBody = apiHelper.buildRequestBody("get_favorite_post", page, "", "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "gif", null);
        } else {
            // Unknown tab numbers build no body. The task below is still constructed, but it is
            // executed only when callNeeded is true.
            requestBody = null;
            callNeeded = false;
        }

        // ActionCallback code 11 receives the result for every tab.
        BackgroundTask getDataAsync = new ApiSubmitRequest(new ActionCallback(this, 11), requestBody);
        if (callNeeded) {
            getDataAsync.execute(null);
        }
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

            // Clearing first keeps a single message when manageEmpty runs several times.
            emptyPage.removeAllViews();

            LayoutInflater mInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1          = mInflater.inflate(R.layout.layout_empty_page, null);
            TextView msgText = v1.findViewById(R.id.empty_title);
            msgText.setText(errorMsg);

            // Action 0 makes the retry button call loadGifs.
            v1.findViewById(R.id.empty_retry).setOnClickListener(new ReloadOrTopClickListener(this, 0));

            emptyPage.addView(v1);
        }
    }

    @Override
    public final void onDestroy() {
        // Any exception is logged and ends the loop early, and super.onDestroy still runs.
        if (adapter != null) {
            try {
                // Each native ad held by the adapter is destroyed in list order.
                for (int i = 0; i < adapter.nativeAds.size(); i++) {
                    adapter.nativeAds.get(i).destroy();
                }
            } catch (Exception e) {
                Log.e("AdapterLiveWallpaper", "destroyNativeAds", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void setUserVisibleHint(boolean toUser) {
        // The flag is stored before the check so that onCreateView, if it runs later, sees the
        // latest visibility.
        isVisibleToUser = toUser;
        // The isAdded() check stops a hint that arrives before attachment from starting a request;
        // onCreateView then performs the first load.
        if (Boolean.TRUE.equals(isVisibleToUser) && isAdded() && Boolean.TRUE.equals(!isRefreshed)) {
            loadGifs();
        }
        super.setUserVisibleHint(toUser);
    }
}
