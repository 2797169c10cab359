/*
 * Shows the wallpapers of one collection in a two-column staggered grid; the collection id comes
 * from the fragment arguments. onCreateView finds the views, attaches the listeners and derives
 * columnWidth, then sends a single request through loadCollections. No paging listener is
 * attached, so the collection is fetched once per view creation. The listener classes in this
 * package reach back into the fragment's public fields. manageEmpty switches between the grid and
 * an empty page whose retry button calls loadCollections again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import adlisteners.WallpaperAdHelper;
import app.adapter.PostAdapter;
import app.handlers.ActionCallback;
import config.AdConfig;
import crypto.ParamEncryptor;
import lantevik.hd.wallpaper.R;
import profile.net.ApiSubmitRequest;

public class CollectionsFragment extends Fragment {

    public int columnWidth = 0;
    public PostAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton scrollTopFab;
    public ArrayList items;
    public String errorMsg, collectionId = "";
    public FrameLayout emptyPage;
    public StaggeredGridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public WallpaperAdHelper apiHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.invalidateSpanAssignments();

        // The fragment must be created with an arguments bundle or this call throws; a missing
        // "id" key leaves collectionId null.
        collectionId = getArguments().getString("id");
        CollectionItemListener callbackListener = new CollectionItemListener(this);
        // The item listener is created first because the ad helper takes it as its callback.
        apiHelper = new WallpaperAdHelper(getActivity(), callbackListener);
        items = new ArrayList<>();

        emptyPage = rootView.findViewById(R.id.empty_page);
        scrollTopFab = rootView.findViewById(R.id.fab_top);
        progressBar = rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.rv_latest);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new CollectionScrollListener(this));

        scrollTopFab.setOnClickListener(new CollectionClickListener(this, 0));
        
        // rounded up to an even number
        int columns = AdConfig.columnCount;
        // Example: a columnCount of 3 becomes 4, while 2 stays 2.
        if (columns % 2 != 0) {
            columnWidth = columns + 1;
        } else {
            columnWidth = columns;
        }

        // This runs only after the grid, fab and empty-page views are found, because
        // loadCollections may go straight to manageEmpty, which uses them.
        loadCollections();
        // The colour filter bar in the shared layout is hidden on this screen.
        rootView.findViewById(R.id.lyt_filter).setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Offline, this shows the retry message and sends nothing. Otherwise it posts
     * "home_collections" with page 0, collectionId and the decrypted stored uid, and
     * ActionCallback code 7 receives the result.
     */
    public final void loadCollections() {
        if (!apiHelper.isNetworkConnected()) {
            errorMsg = getString(R.string.error_net_try);
            manageEmpty();
            return;
        }
        ActionCallback GetCallBack = new ActionCallback(this, 7);
        Context activity = getActivity();
        ParamEncryptor encryptor = new ParamEncryptor(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        MultipartBody requestBody = apiHelper.buildRequestBody("home_collections", 0, collectionId, "", "", encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "", null);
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

            // Old empty-page content is removed first, so repeated offline or empty results never
            // stack several messages.
            emptyPage.removeAllViews();

            LayoutInflater mInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1          = mInflater.inflate(R.layout.layout_empty_page, null);
            TextView msgText = v1.findViewById(R.id.empty_title);
            msgText.setText(errorMsg);

            // Action 1 makes a tap on retry call loadCollections again.
            v1.findViewById(R.id.empty_retry).setOnClickListener(new CollectionClickListener(this, 1));

            emptyPage.addView(v1);
        }
    }

    @Override
    public final void onDestroy() {
        // adapter is not assigned in this class, so it may still be null here.
        if (adapter != null) {
            adapter.destroyNativeAds();
        }
        super.onDestroy();
    }
}
