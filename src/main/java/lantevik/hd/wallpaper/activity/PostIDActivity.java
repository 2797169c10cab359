/*
 * Shows the posts for the id passed in the launching intent as a two-span staggered grid, fetched
 * from the server a page at a time. onCreate finds the views, attaches the scroll and click
 * listeners, then calls loadPosts. loadPosts either shows the no-network message through
 * updateEmptyState or sends a "get_cat_well" request, whose reply goes to a CallbackHolder bound
 * to this activity. Paging state and postList sit in public fields so that the listener and
 * callback objects given this activity can read and change them. updateEmptyState switches between
 * the list and an inflated empty view with a retry button, depending on whether postList holds
 * items.
 */
package lantevik.hd.wallpaper.activity;

import android.content.Context;
import app.listeners.PagedLoadTask;
import app.listeners.PostIdClickListener;
import app.listeners.PostIdItemListener;
import app.listeners.PositionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.PostIdScrollListener;

import app.adapter.ColorSelectionAdapter;
import app.adapter.PostAdapter;

import crypto.ParamEncryptor;

import config.AdConfig;

import app.callback.CallbackHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lantevik.hd.wallpaper.R;

import adlisteners.WallpaperAdHelper;

import java.util.ArrayList;

import app.touch.RecyclerItemClickListener;

import okhttp3.MultipartBody;

import profile.net.ApiSubmitRequest;

import theme.ThemeHelper;

public class PostIDActivity extends AppCompatActivity {

    /**
     * Starting value of columnCount, which onCreate replaces with the configured count.
     */
    public static final int DEFAULT_INT = 0;

    public ProgressBar progressBar;
    public WallpaperAdHelper apiClient;
    public StaggeredGridLayoutManager layoutManager;
    public RecyclerView postsRecyclerView;
    public PostAdapter postAdapter;

    /**
     * postFilter starts empty, and postId is replaced by the intent's "id" extra. Both go into
     * every request loadPosts sends. emptyMessage is what updateEmptyState shows; the no-network
     * path sets it just before the call.
     */
    public String postFilter="", postId="", emptyMessage;
    public ArrayList postList;

    /**
     * pageNumber starts at 1 and is sent as the page field of each request.
     */
    public int pageNumber=1, columnCount=DEFAULT_INT;
    public FrameLayout emptyContainer;
    /**
     * Boxed paging flags, all false at start; no method in this class changes them.
     */
    public Boolean isRefreshing=false, isFetching=false, isEnded=false;
    public FloatingActionButton fabTop;

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_post_id;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }

        // PostIdClickListener uses code 0 for toolbar navigation, 1 for the scroll-to-top fab and
        // 2 for the empty view's retry button.
        toolbar.setNavigationOnClickListener(new PostIdClickListener(this, 0));

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so a launch without "id" sends a
        // null post id.
        postId = intent.getStringExtra("id");
        setTitle(intent.getStringExtra("name"));

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.invalidateSpanAssignments();

        apiClient = new WallpaperAdHelper(this, new PostIdItemListener(this));

        postList = new ArrayList();
        emptyContainer = findViewById(R.id.empty_container);
        fabTop = findViewById(R.id.fab);
        progressBar = findViewById(R.id.pb_more);
        postsRecyclerView = findViewById(R.id.rv_posts_id);
        postsRecyclerView.setLayoutManager(layoutManager);

        // The first scroll listener gets the same layout manager as the list, so its position
        // checks match what the list shows.
        postsRecyclerView.addOnScrollListener(new PagedLoadTask(this, layoutManager, 1));
        postsRecyclerView.addOnScrollListener(new PostIdScrollListener(this));
        fabTop.setOnClickListener(new PostIdClickListener(this, 1));

        columnCount = AdConfig.columnCount;
        // Odd column counts are raised to the next even number: 3 becomes 4 and 5 becomes 6, while
        // 2 stays 2.
        if ((columnCount % 2) != 0) {
            columnCount = columnCount + 1;
        }

        // Runs after every view lookup, because the no-network branch calls updateEmptyState,
        // which touches postsRecyclerView, progressBar and emptyContainer.
        loadPosts();

        // The flag check is always true; only the item list decides
        if (Boolean.TRUE.equals(Boolean.TRUE) && ! AdConfig.colors.isEmpty()) {
            RecyclerView rv_select_color = findViewById(R.id.rv_select_color);
            rv_select_color.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rv_select_color.setNestedScrollingEnabled(false);
            ColorSelectionAdapter colorSelectionAdapter = new ColorSelectionAdapter(this, AdConfig.colors);
            rv_select_color.setAdapter(colorSelectionAdapter);
            // Taps on the colour row go through RecyclerItemClickListener to a
            // PositionClickListener that holds the same adapter as the row.
            rv_select_color.addOnItemTouchListener(new RecyclerItemClickListener(
                    this, new PositionClickListener(colorSelectionAdapter, 0)));
            findViewById(R.id.select_color_content).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_select_colors).setOnClickListener(new MultiActionClickListener(
                    0, this, colorSelectionAdapter));
        } else {
            findViewById(R.id.select_color_content).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // postAdapter is null until an adapter is assigned, so its native ads are released only if
        // one exists. The release happens before the base class tears the activity down.
        if (postAdapter != null) {
            postAdapter.destroyNativeAds();
        }
        super.onDestroy();
    }

    /**
     * Checks the network first, so no request is built while offline. Otherwise it sends the
     * current page and the request's reply is handled by a CallbackHolder built with this activity
     * and code 25.
     */
    public final void loadPosts() {
        if (!apiClient.isNetworkConnected()) {
            emptyMessage = getString(R.string.err_net_not_conn);
            updateEmptyState();
            return;
        }

        CallbackHolder callback = new CallbackHolder(this, 25);
        ParamEncryptor encryptor = new ParamEncryptor(this);
        // The user id comes from the app settings preferences and is decrypted (the prefs keep it
        // encrypted) before it is sent. A missing value is read as "".
        SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        // The fields are positional: the action name, the page, the filter, the post id, an empty
        // field, the decrypted user id, seven empty fields, and null in the slot where
        // ProfileEditActivity passes an image File.
        MultipartBody requestBody = apiClient.buildRequestBody("get_cat_well",
                pageNumber,
                postFilter,
                postId,
                "",
                encryptor.decrypt(sharedPreferences.getString("uid", "")),
                "", "", "", "", "", "", "", null
        );
        new ApiSubmitRequest(callback, requestBody).execute(null);
    }

    /**
     * The progress bar is made invisible in both branches. The list shows when postList has items;
     * otherwise the list is removed from the layout and a fresh empty view carrying emptyMessage
     * is shown.
     */
    public final void updateEmptyState() {
        if (!postList.isEmpty()) {
            postsRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            postsRecyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Old children are cleared first, so repeated calls, such as retries while offline,
            // leave exactly one empty view in the container.
            emptyContainer.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_view, null);
            TextView txt_no_data = emptyView.findViewById(R.id.tv_no_data);
            txt_no_data.setText(emptyMessage);

            emptyView.findViewById(R.id.btn_retry).setOnClickListener(new PostIdClickListener(this, 2));
            emptyContainer.addView(emptyView);
        }
    }
}
