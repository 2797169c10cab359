/*
 * Builds the home screen: a banner image and a greeting chosen by the hour of day, plus a vertical
 * list filled from a "get_home" request. onCreateView creates the ad helper and the CreditStore
 * session and finds the views. It then picks a random entry from the time-of-day array for Glide
 * to load into the banner and calls loadHome. loadHome hands its request to an ApiRequestTask
 * whose result goes to ActionCallback code 10. manageEmpty shows either the list with the main
 * layout, or an empty page whose retry button goes through ClickHandler.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MultipartBody;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.handlers.ActionCallback;
import app.listeners.ClickHandler;
import app.utils.Utils;
import lantevik.hd.wallpaper.R;
import profile.net.ApiRequestTask;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyPage;
    /**
     * homeModels starts empty, and manageEmpty uses it to decide whether the list or the empty
     * page is shown.
     */
    public ArrayList homeModels;
    public ImageHelperView imageViewTop;
    public WallpaperAdHelper apiHelper;
    public CreditStore userSession;
    public String errorMsg;
    public RelativeLayout layoutMain;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Unlike the grid fragments, the helper here is built without an item callback.
        apiHelper = new WallpaperAdHelper(requireActivity());
        userSession = new CreditStore(requireActivity());
        homeModels  = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyPage   = rootView.findViewById(R.id.empty_page);
        layoutMain  = rootView.findViewById(R.id.lyt_details_main);

        recyclerView = rootView.findViewById(R.id.rv_home);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        imageViewTop = rootView.findViewById(R.id.img_banner);
        TextView title = rootView.findViewById(R.id.home_top_text_view_title);

        String[] quotes = new String[0];
        // greeting starts as the default title, but every HOUR_OF_DAY value from 0 to 23 falls
        // into one branch below, so it is always replaced.
        String greeting = getString(R.string.text_home_top_title);
        // This is the device's local hour. Hours 0 to 5 and 20 to 23 pick the night texts, 6 to 11
        // morning, 12 to 15 afternoon and 16 to 19 evening. Example: 14:30 gives hour 14 and the
        // afternoon array.
        int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        
        if (hourNow >= 0 && hourNow < 6) {
            greeting = getString(R.string.text_home_top_title_hello_mis2);
            quotes = getResources().getStringArray(R.array.quotes_night);
        } else if (hourNow >= 6 && hourNow < 12) {
            greeting = getString(R.string.text_home_top_title_hello_mis1);
            quotes = getResources().getStringArray(R.array.quotes_morning);
        } else if (hourNow >= 12 && hourNow < 16) {
            greeting = getString(R.string.text_home_top_title_hello_mis3);
            quotes = getResources().getStringArray(R.array.quotes_afternoon);
        } else if (hourNow >= 16 && hourNow < 20) {
            greeting = getString(R.string.text_home_top_title_hello_mis4);
            quotes = getResources().getStringArray(R.array.quotes_evening);
        } else if (hourNow >= 20 && hourNow < 24) {
            greeting = getString(R.string.text_home_top_title_hello_mis2);
            quotes = getResources().getStringArray(R.array.quotes_night);
        }
            
        // The chosen array entry is passed to Glide as the image source.
        // DiskCacheStrategy.RESOURCE caches the decoded, transformed result rather than the raw
        // download.
        Glide.with(requireContext()).load(quotes[Utils.random.nextInt(quotes.length)]).placeholder(R.drawable.ic_placeholder_poster).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewTop);
        title.setText(greeting);

        // This is called after all views exist, because loadHome may go straight to manageEmpty
        // when offline.
        loadHome();

        return rootView;
    }

    public final void loadHome() {
        if (!apiHelper.isNetworkConnected()) {
            errorMsg = getString(R.string.error_net_try);
            manageEmpty();
            return;
        }
        ActionCallback GetCallBack = new ActionCallback(this, 10);
        // The user id comes from CreditStore here, not from the encrypted uid in shared
        // preferences that the other fragments use.
        MultipartBody requestBody = apiHelper.buildRequestBody("get_home", 0, "", "", "", userSession.getUserId(), "", "", "", "", "", "", "", null);
        ApiRequestTask loadTask = new ApiRequestTask();
        // The task is filled field by field, so every field must be set before execute.
        loadTask.items = new ArrayList<>();
        loadTask.message = "";
        loadTask.callback = GetCallBack;
        loadTask.requestBody = requestBody;
        loadTask.execute(null);
    }

    public final void manageEmpty() {
        if (!homeModels.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyPage.setVisibility(View.GONE);
            // layoutMain is shown and hidden together with the list.
            layoutMain.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            layoutMain.setVisibility(View.GONE);

            // Earlier empty-page content is cleared first so only one message is shown.
            emptyPage.removeAllViews();

            LayoutInflater mInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1          = mInflater.inflate(R.layout.layout_empty_page, null);
            TextView msgText = v1.findViewById(R.id.empty_title);
            msgText.setText(errorMsg);

            v1.findViewById(R.id.empty_retry).setOnClickListener(new ClickHandler(this, 8));

            emptyPage.addView(v1);
        }
    }
}
