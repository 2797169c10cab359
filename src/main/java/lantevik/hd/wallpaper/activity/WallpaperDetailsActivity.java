/*
 * Shows a swipeable pager over the shared static list AdConfig.wallpapers. Beside it sits a detail
 * panel with counts, rating, like state, premium badge and five colour swatches, which
 * updateDetails refills from the item at the pager's current index. requestDownload first checks a
 * media or storage permission, then decides whether to show an interstitial or a rewarded ad based
 * on the premium flag and the user's credits. updateData reports view, download, share and
 * set-as-wallpaper actions through a ProfileTask. Swatch colours come from loadVibrantColor and
 * are cached on each item, where 0 means not yet known. EventBus registration is tied to
 * onStart/onStop, and helper listeners receive the activity and use its public fields.
 */
package lantevik.hd.wallpaper.activity;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import app.listeners.WallpaperDetailsClickListener;
import app.listeners.WallpaperDetailsCallback;
import app.listeners.WallpaperDetailsLoadListener;
import app.listeners.ReviewCallback;
import app.listeners.PaletteTarget;
import app.listeners.DetailsPageChangeListener;

import crypto.ParamEncryptor;

import app.ui.report.ReportDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import items.GifItem;

import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import app.network.BackgroundTask;
import utils.DownloadEvent;
import app.utils.Utils;

import app.runner.WallpaperPagerAdapter;


import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import org.greenrobot.eventbus.EventBus;

import callbacks.UpdateCallback;

import config.AdConfig;

import org.greenrobot.eventbus.Subscribe;

import profile.net.ApiRequestTask;
import profile.net.ProfileTask;

import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;

public class WallpaperDetailsActivity extends AppCompatActivity {

    /**
     * This field is assigned twice in onCreate; the instance built with WallpaperDetailsCallback
     * is the one used after onCreate.
     */
    public WallpaperAdHelper apiClient;
    public RelativeLayout rootLayout;
    public TextView likesText, titleText, widthText,downloadCountText, authorText, viewCountText;
    public TextView heightText, favoriteCountText;
    public RatingBar ratingBar;
    public LikeButton likeButton;
    public ImageView colorView1, colorView2, colorView3, colorView4, colorView5;
    public WallpaperPagerAdapter pagerAdapter;
    // Picasso holds a Target only weakly: the screen keeps the last one until its palette arrives.
    public PaletteTarget paletteTarget;
    public ViewPager viewPager;
    /**
     * Passed as the index argument to showInterstitialAd and buildRequestBody.
     */
    public final static int defaultIndex = 0;

    /**
     * The values set here are overwritten from intent extras in onCreate. A missing "page" extra
     * gives 0, not 2.
     */
    public int position = 0, positionType = 0, page = 2;
    public Boolean isLastPage = false, enabled = true;
    /**
     * categoryId is read from the intent only when positionType is 3; otherwise it stays empty.
     * colorIds becomes null if the "color_ids" extra is absent.
     */
    public String colorIds = "", categoryId = "";
    public CreditStore userManager;

    /**
     * Created as a field so it is registered before STARTED. The grant result is delivered to
     * WallpaperDetailsCallback, not back into requestDownload.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new WallpaperDetailsCallback(this)
    );

    @Override
    public final int j() {
        return R.layout.ac_wallpaper_pager;
    }

    /**
     * Reads the item at the pager's current index, not the position field. Empty numeric strings
     * are replaced with "0" before parsing, so an empty count shows as a formatted 0. A
     * non-numeric string throws and lands in the outer catch, which leaves every view after that
     * point unchanged.
     */
    @SuppressLint("SetTextI18n")
    public final void updateDetails() {
        try {
            // An index past the end of the list throws here; the outer catch logs it.
            GifItem wallpaper = AdConfig.wallpapers.get(viewPager.getCurrentItem());
            if (wallpaper == null) {
                return;
            }
            String user = wallpaper.author;
            String title = wallpaper.title;
            String category = wallpaper.category;

            this.likesText.setText(Utils.formatCount(Integer.parseInt(wallpaper.likes.isEmpty() ? "0" : wallpaper.likes)));
            // For example, category "Nature" and title "Lake" give "Nature - Lake"; an empty
            // category gives just "Lake".
            this.titleText.setText(!category.isEmpty() ? category + " - " + title : title);
            this.widthText.setText(wallpaper.width.isEmpty() ? "" : wallpaper.width);
            this.heightText.setText(wallpaper.height.isEmpty() ? "" : wallpaper.height);
            this.authorText.setText(Utils.formatText(user.isEmpty() ? "" : user));
            this.ratingBar.setRating(Integer.parseInt(wallpaper.rating.isEmpty() ? "0" : wallpaper.rating));
            this.likeButton.setLiked(wallpaper.favourite);
            // The badge is shown only for a premium wallpaper when the user is not premium. It is
            // hidden in every other case.
            if(wallpaper.premium) {
                this.findViewById(R.id.ll_premium).setVisibility(!Boolean.TRUE.equals(userManager.isPremium()) ? View.VISIBLE : View.GONE);
            } else {
                this.findViewById(R.id.ll_premium).setVisibility(View.GONE);
            }
            this.favoriteCountText.setText(Utils.formatCount(Integer.parseInt(wallpaper.favorites.isEmpty() ? "0" : wallpaper.favorites)));
            this.downloadCountText.setText(Utils.formatCount(Integer.parseInt(wallpaper.downloads.isEmpty() ? "0" : wallpaper.downloads)));
            this.viewCountText.setText(Utils.formatCount(Integer.parseInt(wallpaper.views.isEmpty() ? "0" : wallpaper.views)));
            // A value of 0 means the colour has not been extracted yet. The swatches then keep
            // whatever tint they had, until the palette target calls back.
            if(wallpaper.vibrantColor != 0) {
                try {
                    this.colorView1.setBackgroundTintList(ColorStateList.valueOf(wallpaper.vibrantColor));
                    this.colorView2.setBackgroundTintList(ColorStateList.valueOf(wallpaper.vibrantColor));
                    this.colorView3.setBackgroundTintList(ColorStateList.valueOf(wallpaper.vibrantColor));
                    this.colorView4.setBackgroundTintList(ColorStateList.valueOf(wallpaper.vibrantColor));
                    this.colorView5.setBackgroundTintList(ColorStateList.valueOf(wallpaper.vibrantColor));
                } catch (Exception e) {
                    // If tinting fails, the cached colour is cleared and the swatches fall back to
                    // white.
                    resetVibrantColor(viewPager.getCurrentItem());
                }
            }
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error getData", e);
        }
    }

    public final void requestDownload(String type) {
        String permission;
        // Picks the permission by API level: 33 and up uses READ_MEDIA_IMAGES, 29 to 32 uses
        // READ_EXTERNAL_STORAGE, and below 29 uses WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else if (Build.VERSION.SDK_INT >= 29) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        boolean isPermissionGranted;
        // When permission is missing, this only launches the request and then does nothing else.
        // Whatever happens after the user answers is handled by the launcher's callback.
        if (ContextCompat.checkSelfPermission(WallpaperDetailsActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            isPermissionGranted = false;
        } else {
            isPermissionGranted = true;
        }

        if (isPermissionGranted) {
            // A null list, or a current index past its end, falls through to a plain interstitial
            // with no premium check.
            if (AdConfig.wallpapers == null) {
                apiClient.showInterstitialAd(defaultIndex, type);
            } else {
                if (viewPager.getCurrentItem() > (AdConfig.wallpapers.size() - 1)) {
                    apiClient.showInterstitialAd(defaultIndex, type);
                } else if (AdConfig.wallpapers.get(viewPager.getCurrentItem()).premium && !userManager.isPremium()) {
                    if (userManager.getCredit() != 0) {
                        userManager.useCredit();
                        apiClient.showInterstitialAd(defaultIndex, type);
                        Toast.makeText(WallpaperDetailsActivity.this, "Your Total Credit (" + userManager.getCredit() + ")", Toast.LENGTH_SHORT).show();
                    } else {
                        apiClient.showRewardAdWithDialog(new ReviewCallback(this), type);
                    }
                } else {
                    apiClient.showInterstitialAd(defaultIndex, type);
                }
            }
        }
    }

    /**
     * Returns early when position is outside the list: for example, with 5 items and position 5, 5
     * < 6 returns. Only items whose cached colour is 0 are fetched, downscaled and centre-cropped
     * to 200x200 for palette extraction. Each call that reaches Picasso replaces paletteTarget,
     * which drops the reference to the previous target.
     */
    public final void loadVibrantColor(int position) {
        if (AdConfig.wallpapers.size() < position + 1) return;
        if(AdConfig.wallpapers.get(position).vibrantColor == 0) {
            try {
                Picasso.get()
                        .load(AdConfig.wallpapers.get(position).image)
                        .centerCrop()
                        .resize(200, 200)
                        .into(paletteTarget = new PaletteTarget(this , position));
            } catch (Exception e) {
                Log.e("WallpaperDetailsActivity", "Error loadVibrantColor", e);
            }
        }
    }

    /**
     * Static and given the activity explicitly, so callers outside the class can use it. A user
     * who is not logged in is sent to login. When online, it posts "favorite_post" with the
     * current item's id and the user id, and WallpaperDetailsLoadListener code 2 handles the
     * reply. When offline, it shows a pink snackbar.
     */
    public static void toggleFavorite(WallpaperDetailsActivity activity) {
        if (!activity.userManager.isLogged()) {
            activity.apiClient.clickLogin();
        } else if (activity.apiClient.isNetworkConnected()) {
            new ApiRequestTask(new WallpaperDetailsLoadListener(activity, 2), activity.apiClient.buildRequestBody(
                    "favorite_post", defaultIndex, AdConfig.wallpapers.get(activity.viewPager.getCurrentItem()).id, "", "",
                    activity.userManager.getUserId(), "", "", "", "", "", "", "wallpaper", null), 2
            ).execute(null);
        } else {
            activity.showMessage(activity.getString(R.string.enable_to_internet), false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu includes the report item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.wallpaper_pager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // The window is laid out full-screen with a transparent status bar, so content draws under
        // the status bar. The toolbar is pushed down with a top margin.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These fresh params replace the toolbar's existing ones completely, so any RelativeLayout
        // rules from the XML are dropped. The margin is in pixels, not dp.
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newParams.topMargin = 55;
        toolbar.setLayoutParams(newParams);
        toolbar.setTitle("");
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }
        // Tapping the navigation icon is handled by listener code 0.
        toolbar.setNavigationOnClickListener(new WallpaperDetailsClickListener(this, 0));

        WebActivity.setupActivity(this);

        apiClient = new WallpaperAdHelper(this);
        userManager = new CreditStore(this);

        apiClient = new WallpaperAdHelper(
                this,
                new WallpaperDetailsCallback(this)
        );
        // "pos" sets the first page shown. "pos_type" and "page" default to 0 when absent.
        position = getIntent().getIntExtra("pos", 0);
        positionType = getIntent().getIntExtra("pos_type", 0);
        page = getIntent().getIntExtra("page", 0);
        colorIds = getIntent().getStringExtra("color_ids");

        if (positionType == 3) {
            categoryId = getIntent().getStringExtra("cid");
        }

        rootLayout = findViewById(R.id.rootLayout);
        likesText = findViewById(R.id.likesText);
        titleText = findViewById(R.id.titleText);
        widthText = findViewById(R.id.widthText);
        heightText = findViewById(R.id.heightText);
        authorText = findViewById(R.id.authorText);
        ratingBar = findViewById(R.id.rating_bar);
        likeButton = findViewById(R.id.heart_button);
        colorView1 = findViewById(R.id.color_view_1);
        colorView2 = findViewById(R.id.color_view_2);
        colorView3 = findViewById(R.id.color_view_3);
        colorView4 = findViewById(R.id.color_view_4);
        colorView5 = findViewById(R.id.color_view_5);
        favoriteCountText = findViewById(R.id.favoriteCountText);
        downloadCountText = findViewById(R.id.downloadCountText);
        viewCountText = findViewById(R.id.viewCountText);

        // setCurrentItem runs before the page-change listener is added, so the initial page does
        // not fire that listener. The three direct calls below cover the first page instead.
        pagerAdapter = new WallpaperPagerAdapter(this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new DetailsPageChangeListener(this, 1));

        // For the first page: fill the panel, report a "view" stat and start colour extraction.
        updateDetails();
        updateData(position, "view");
        loadVibrantColor(position);

        // Which listener the like button gets is decided once, here. Logging in while this screen
        // is open does not switch the button to the like listener.
        if(userManager.isLogged()) {
            likeButton.setOnLikeListener(new WallpaperDetailsLoadListener(this, 0));
        } else {
            likeButton.setOnClickListener(new WallpaperDetailsClickListener(this, 1));
        }

        colorView3.setOnClickListener(new WallpaperDetailsClickListener(this, 2));
        colorView1.setOnClickListener(new WallpaperDetailsClickListener(this, 3));
        colorView2.setOnClickListener(new WallpaperDetailsClickListener(this, 4));
        colorView4.setOnClickListener(new WallpaperDetailsClickListener(this, 5));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.menu_report) {
            // Reports the item at the current pager index. Both the home and report branches fall
            // through to return true.
            if (AdConfig.wallpapers.get(viewPager.getCurrentItem()) != null) {
                new ReportDialog(this)
                        .show(AdConfig.wallpapers.get(viewPager.getCurrentItem()).id);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events arrive only while the
        // screen is visible. A sticky event posted while stopped is delivered on the next
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread and records a download stat for the current page. The sticky event
     * is removed on both the success and failure paths, so it is not delivered again on the next
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownload(DownloadEvent event) {
        try {
            String item = getString(R.string.stat_download);
            updateData(viewPager.getCurrentItem(), item);
            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Maps the type to an action: "view" to view, and the localized stat_download, share and
     * set_as_wallpaper strings to download, share and set_wallpaper. Callers must therefore pass
     * getString of those same resources. When offline, it only shows the snackbar; the request is
     * still built and run.
     */
    public final void updateData(int pos, String type) {
        if (!apiClient.isNetworkConnected()) {
            showMessage(getString(R.string.enable_to_internet), false);
        }
        try {
            MultipartBody requestBody;
            boolean execute = false;

            if (type.equals("view")) {
                String wallpaperId = AdConfig.wallpapers.get(pos).id;
                ParamEncryptor encryptor = new ParamEncryptor(WallpaperDetailsActivity.this);
                // The user id is read from the "uid" preference and decrypted with ParamEncryptor
                // before being sent.
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody(
                        "single_wallpaper", defaultIndex, wallpaperId, "", "",
                        encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "view", null);
                execute = true;
            } else if (type.equals(getString(R.string.stat_download))) {
                String wallpaperId = AdConfig.wallpapers.get(pos).id;
                ParamEncryptor encryptor = new ParamEncryptor(WallpaperDetailsActivity.this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody(
                        "single_wallpaper", defaultIndex, wallpaperId, "", "",
                        encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "download", null);
                execute = true;
            } else if (type.equals(getString(R.string.share))) {
                String wallpaperId = AdConfig.wallpapers.get(pos).id;
                ParamEncryptor encryptor = new ParamEncryptor(WallpaperDetailsActivity.this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody(
                        "single_wallpaper", defaultIndex, wallpaperId, "", "",
                        encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "share", null);
                execute = true;
            } else if (type.equals(getString(R.string.set_as_wallpaper))) {
                String wallpaperId = AdConfig.wallpapers.get(pos).id;
                ParamEncryptor encryptor = new ParamEncryptor(WallpaperDetailsActivity.this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody(
                        "single_wallpaper", defaultIndex, wallpaperId, "", "",
                        encryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", "set_wallpaper", null);
                execute = true;
            } else {
                // An unrecognised type leaves the body null and execute false, so no request is
                // sent.
                requestBody = null;
            }

            // The task is built for every type but executed only for recognised ones.
            // UpdateCallback receives the type and page index.
            BackgroundTask profileTask = new ProfileTask(new UpdateCallback(this, type, pos, 4), requestBody);
            if (execute) {
                profileTask.execute(null);
            }
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error updateData", e);
        }
    }

    /**
     * Clearing the cached colour lets a later loadVibrantColor call try again. The swatches are
     * whitened only when the index is the page on screen, so a failure for another page leaves the
     * visible colours alone.
     */
    public final void resetVibrantColor(int currentItem) {
        try {
            AdConfig.wallpapers.get(currentItem).vibrantColor = 0;
            if(currentItem == viewPager.getCurrentItem()) {
                colorView1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                colorView2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                colorView3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                colorView4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                colorView5.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            }
        } catch (Exception e) {
            Log.e("WallpaperDetailsActivity", "Error whiteVibrantColor", e);
        }
    }

    /**
     * Blue background for success and pink for failure. The snackbar is anchored to rootLayout, so
     * this only works after onCreate has looked it up.
     */
    public final void showMessage(String message, boolean success) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundResource(success ? R.drawable.bg_snakbar_selector_blue : R.drawable.bg_snakbar_selector_pink);
        snackbar.show();
    }
}
