/*
 * Shows the user's notifications as a paged list. loadNotifications sends a get_notification
 * request for the current pageNumber and user id through NotificationRequestTask, with
 * CallbackAdapter code 24 as the receiver. A PagedLoadTask scroll listener is attached to the
 * RecyclerView, and pageNumber, isLastPage and isLoading are kept as public fields next to the
 * list. showListOrEmpty switches between the list and an empty view built from emptyMessage.
 */
package lantevik.hd.wallpaper.activity;

import app.dispatch.CallbackAdapter;

import app.listeners.NotificationClickListener;
import app.listeners.PagedLoadTask;

import app.adapter.NotificationAdapter;

import profile.net.NotificationRequestTask;

import android.content.Context;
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

import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import java.util.ArrayList;

import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

public class NotificationActivity extends AppCompatActivity {

    public WallpaperAdHelper networkClient;
    public CreditStore preferences;
    public ArrayList notificationList;
    public NotificationAdapter notificationAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    /**
     * Pages start at 1, and the current value is sent in each request.
     */
    public int pageNumber = 1;
    public Boolean isLastPage = false, isLoading = false;
    /**
     * Defaults to no_notification; loadNotifications switches it to connection_error when offline.
     */
    public String emptyMessage;

    @Override
    public final int j() {
        return R.layout.activity_notification;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }
        // Toolbar navigation clicks go to NotificationClickListener code 0.
        toolbar.setNavigationOnClickListener(new NotificationClickListener(this, 0));

        networkClient = new WallpaperAdHelper(this);
        preferences = new CreditStore(this);
        notificationList = new ArrayList<>();
        emptyMessage = getString(R.string.no_notification);
        emptyContainer = findViewById(R.id.empty_frame);
        recyclerView = findViewById(R.id.rv_notification);
        progressBar = findViewById(R.id.pb_notification);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener receives the same layout manager the list uses.
        recyclerView.addOnScrollListener(new PagedLoadTask(this, layoutManager));

        // The first page is requested before the banner ad is loaded.
        loadNotifications();
        networkClient.loadBannerAd(findViewById(R.id.adView), "");
    }

    public final void loadNotifications() {
        if (networkClient.isNetworkConnected()) {
            CallbackAdapter listener = new CallbackAdapter(this, 24);
            new NotificationRequestTask(listener,
                    networkClient.buildRequestBody("get_notification", pageNumber, "", "", "", preferences.getUserId(), "",
                            "", "", "", "", "", "", null)
            ).execute(null);
        } else {
            // Offline, no request is sent, and the empty view shows the connection error along
            // with its try-again button.
            emptyMessage = getString(R.string.connection_error);
            showListOrEmpty();
        }
    }

    /**
     * Both branches hide the progress bar with INVISIBLE. The empty view is cleared and inflated
     * again on each call, so repeated calls show a single row carrying the latest emptyMessage.
     */
    public final void showListOrEmpty() {
        if (!notificationList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.view_no_item_found, null);

            TextView errorText = rowView.findViewById(R.id.tv_no_data);
            errorText.setText(emptyMessage);

            // The try-again button goes to NotificationClickListener code 1.
            rowView.findViewById(R.id.bt_try_again).setOnClickListener(new NotificationClickListener(this, 1));
            emptyContainer.addView(rowView);
        }
    }

}
