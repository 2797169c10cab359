/*
 * Shows entries of the shared AdConfig.gifList in a full-screen ViewPager starting at the "pos"
 * extra, and fills the info panel (counts, rating, tags, like state, premium badge) from whichever
 * item is current. The first item is reported to the server as a "view", and downloads, shares and
 * wallpaper sets go through sendGifAction as "single_gif" requests carrying the stored uid.
 * Premium downloads need a subscription, a credit or a rewarded ad, and favourites need a login. A
 * vibrant colour per item, extracted through Picasso and cached on the item, tints the action
 * buttons, and a sticky DownloadEvent received while started reports a download.
 */
package lantevik.hd.wallpaper.activity;

import app.listeners.DetailsPageChangeListener;
import app.listeners.GifDetailsActionCallbacks;
import app.listeners.GifDetailsCallbacks;
import app.listeners.GifDetailsClickListener;
import app.listeners.GifDetailsRewardCallbacks;
import app.listeners.VibrantColorTarget;

import crypto.ParamEncryptor;

import app.ui.report.ReportDialog;

import android.Manifest;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import items.GifItem;

import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import app.network.BackgroundTask;
import utils.DownloadEvent;
import app.utils.Utils;

import app.runner.WallpaperPagerAdapter;


import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;

import config.AdConfig;

import com.google.android.material.snackbar.Snackbar;

import theme.ThemeHelper;

import profile.net.ApiRequestTask;
import profile.net.ProfileTask;

import callbacks.UpdateCallback;


import lantevik.hd.wallpaper.R;

public class GIFDetailsActivity extends AppCompatActivity {

    public RelativeLayout rootLayout;
    public ViewPager viewPager;
    /**
     * Starting index from the "pos" extra; after onCreate the pager's getCurrentItem(), not this
     * field, decides which item the other methods read.
     */
    public int currentPosition = 0;
    public int positionType = 0;
    /**
     * The initial 2 never survives onCreate, which overwrites it with the "page" extra, or 0 when
     * the extra is absent.
     */
    public int page = 2;
    public TextView viewCountText, titleText, tagText, nameText, imageTypeText, downloadCountText, shareCountText, likeCountText;
    public RatingBar ratingBar;

    public Boolean isLastPage = false;
    public Boolean enabledFlag = true;
    public LikeButton likeButton;

    public WallpaperPagerAdapter pagerAdapter;
    public ImageView downloadButton, shareButton, favoriteButton, wallpaperButton, infoButton;
    /**
     * Registered as a field initialiser, during construction, because registerForActivityResult
     * must be called before the activity is started; the permission result goes to
     * GifDetailsCallbacks, not back into downloadCurrent.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new GifDetailsCallbacks(this));

    public WallpaperAdHelper apiClient;
    public CreditStore userManager;
    // Picasso holds a Target only weakly: the screen keeps the last one until its colour arrives.
    public VibrantColorTarget colorTarget;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Acts on the pager's current item. Logged-out users are sent to clickLogin, offline users get
     * the connection snackbar, and otherwise a "favorite_post" request with that item's id, the
     * user id and type "gif" runs on ApiRequestTask with GifDetailsActionCallbacks code 2.
     */
    public static void toggleFavorite(GIFDetailsActivity activity) {
        if (activity.userManager.isLogged()) {
            if (activity.apiClient.isNetworkConnected()) {
                new ApiRequestTask(new GifDetailsActionCallbacks(activity, 2),
                        activity.apiClient.buildRequestBody("favorite_post", 0, AdConfig.gifList.get(activity.viewPager.getCurrentItem()).id, "", "",
                        activity.userManager.getUserId(), "", "", "", "", "", "", "gif", null), 2).execute(null);
            } else {
                activity.showSnackbar(activity.getString(R.string.error_conn_not_found), false);
            }
        } else {
            activity.apiClient.clickLogin();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Lets the content draw under the status bar, which is made transparent next; the toolbar
        // is then pushed down by a fixed margin.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, so its on-screen height changes with screen density.
        params.topMargin = 55;
        toolbar.setLayoutParams(params);

        toolbar.setTitle("");
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new GifDetailsClickListener(this, 0));

        WebActivity.prepareWindow(this);
        apiClient = new WallpaperAdHelper(this);
        userManager = new CreditStore(this);
        // This second WallpaperAdHelper, built with GifDetailsCallbacks, replaces the one created
        // two lines above, and only it is used afterwards.
        apiClient = new WallpaperAdHelper(this, new GifDetailsCallbacks(this));

        currentPosition = getIntent().getIntExtra("pos", 0);
        positionType = getIntent().getIntExtra("pos_type", 0);
        page = getIntent().getIntExtra("page", 0);

        rootLayout = findViewById(R.id.root_layout);

        viewCountText = findViewById(R.id.item_date);
        titleText = findViewById(R.id.item_title);

        tagText = findViewById(R.id.item_tag);
        nameText = findViewById(R.id.item_name);
        imageTypeText = findViewById(R.id.item_category);

        ratingBar = findViewById(R.id.item_rating);
        likeButton = findViewById(R.id.show_like_button);
        downloadButton = findViewById(R.id.btn_download);
        shareButton = findViewById(R.id.btn_share);
        favoriteButton = findViewById(R.id.btn_favorite);
        wallpaperButton = findViewById(R.id.btn_wallpaper);
        infoButton = findViewById(R.id.btn_info);
        downloadCountText = findViewById(R.id.item_downloads);
        shareCountText = findViewById(R.id.item_shares);
        likeCountText = findViewById(R.id.item_likes);

        pagerAdapter = new WallpaperPagerAdapter(this);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // The jump to the start index happens before the page-change listener is added, so
        // DetailsPageChangeListener does not see it; the first item is handled by the three calls
        // below, which read the pager's current item and the start index.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new DetailsPageChangeListener(this, 0));

        showCurrentData();
        sendGifAction(currentPosition, "view");
        loadVibrantColor(currentPosition);

        // The like handler is chosen once: a user who logs in later keeps the plain click listener
        // (code 1) until the activity is recreated.
        if (userManager.isLogged()) {
            likeButton.setOnLikeListener(new GifDetailsActionCallbacks(this, 0));
        } else {
            likeButton.setOnClickListener(new GifDetailsClickListener(this, 1));
        }
        // Favourite, download, share and wallpaper map to GifDetailsClickListener codes 2 to 5;
        // infoButton gets no listener here.
        favoriteButton.setOnClickListener(new GifDetailsClickListener(this, 2));
        downloadButton.setOnClickListener(new GifDetailsClickListener(this, 3));
        shareButton.setOnClickListener(new GifDetailsClickListener(this, 4));
        wallpaperButton.setOnClickListener(new GifDetailsClickListener(this, 5));
    }

    @Override
    public final int j() {
        return R.layout.activity_gif_details;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gif_pager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_report) {
            if (AdConfig.gifList.get(viewPager.getCurrentItem()) != null) {
                new ReportDialog(this).show(AdConfig.gifList.get(viewPager.getCurrentItem()).id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are not delivered then; a
        // sticky one is handed over on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky main-thread subscriber: reports a download for the item now in the pager, then
     * removes the sticky event so the next onStart does not deliver it again; the catch removes it
     * as well, so a failure is not replayed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownload(DownloadEvent event) {
        try {
            String pos_action = getString(R.string.action_download);
            sendGifAction(viewPager.getCurrentItem(), pos_action);
            EventBus.getDefault().removeStickyEvent(event);
        } catch (Exception e) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    // Asks for the storage permission, then runs the action directly or through credits and ads
    public final void downloadCurrent(String action) {
        // Picks the permission by API level: 33 and up asks for READ_MEDIA_IMAGES, 29 to 32 for
        // READ_EXTERNAL_STORAGE, older versions for WRITE_EXTERNAL_STORAGE; on API 30, for
        // example, READ_EXTERNAL_STORAGE is checked.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        // When the permission is missing the request is launched and nothing else happens in this
        // call, since granted stays false and the block below is skipped.
        if (!granted) {
            permissionLauncher.launch(permission);
        }
        if (granted) {
            // Premium items cost something only for non-subscribers: with a non-zero credit one is
            // used and the interstitial (code 0) shown, and the toast reads the count after
            // useCredit; with zero credit the reward-ad dialog runs through
            // GifDetailsRewardCallbacks instead. Free items and subscribers go straight to the
            // interstitial.
            if (AdConfig.gifList.get(viewPager.getCurrentItem()).premium && !userManager.isSubscribed()) {
                if (userManager.getCredit() != 0) {
                    userManager.useCredit();
                    apiClient.showInterstitialAd(0, action);
                    Toast.makeText(this, "Your Total Credit (" + userManager.getCredit() + ")", Toast.LENGTH_SHORT).show();
                } else {
                    apiClient.showRewardAdWithDialog(new GifDetailsRewardCallbacks(this), action);
                }
            } else {
                apiClient.showInterstitialAd(0, action);
            }
        }
    }

    /**
     * Reads the pager's current item, not currentPosition. Empty numeric fields count as "0", and
     * any parse failure jumps to the outer catch, leaving the remaining views showing the previous
     * item.
     */
    public final void showCurrentData() {
        try {
            GifItem gifItem = AdConfig.gifList.get(viewPager.getCurrentItem());
            if (gifItem != null) {
                String imageUrl = gifItem.image;
                String postTitle = gifItem.title;
                String postAuthor = gifItem.author;
                viewCountText.setText(Utils.formatCount(Integer.parseInt(gifItem.views.isEmpty() ? "0" : gifItem.views)));
                // With author "A" and title "Sky" the text is "A - Sky"; an empty author shows
                // just "Sky".
                titleText.setText(postAuthor.isEmpty() ? postTitle : postAuthor + " - " + postTitle);

                tagText.setText(gifItem.tag.isEmpty() ? "" : gifItem.tag);
                nameText.setText(gifItem.name.isEmpty() ? "" : gifItem.name);
                imageTypeText.setText(Utils.formatImageInfo(imageUrl.isEmpty() ? "" : imageUrl));

                // The rating has to be a whole number: "4" sets four stars, but "4.5" throws
                // NumberFormatException, so the like state, badge, counts and tint below are not
                // updated.
                ratingBar.setRating(Integer.parseInt(gifItem.rating.isEmpty() ? "0" : gifItem.rating));
                likeButton.setLiked(gifItem.favourite);

                if (gifItem.premium) {
                    // The expected-credits badge is hidden only when isSubscribed() is TRUE; any
                    // other result shows it.
                    boolean hasCredit = Boolean.TRUE.equals(userManager.isSubscribed());
                    findViewById(R.id.item_expected_credits).setVisibility(hasCredit ? View.GONE : View.VISIBLE);
                } else {
                    findViewById(R.id.item_expected_credits).setVisibility(View.GONE);
                }

                downloadCountText.setText(Utils.formatCount(Integer.parseInt(gifItem.downloads.isEmpty() ? "0" : gifItem.downloads)));
                shareCountText.setText(Utils.formatCount(Integer.parseInt(gifItem.shares.isEmpty() ? "0" : gifItem.shares)));
                likeCountText.setText(Utils.formatCount(Integer.parseInt(gifItem.likes.isEmpty() ? "0" : gifItem.likes)));

                // A vibrantColor of 0 means no colour yet, so tinting is skipped and the buttons
                // keep their current tint; if tinting throws, the item's colour is reset and the
                // buttons go white.
                if (gifItem.vibrantColor != 0) {
                    try {
                        downloadButton.setBackgroundTintList(ColorStateList.valueOf(gifItem.vibrantColor));
                        shareButton.setBackgroundTintList(ColorStateList.valueOf(gifItem.vibrantColor));
                        favoriteButton.setBackgroundTintList(ColorStateList.valueOf(gifItem.vibrantColor));
                        wallpaperButton.setBackgroundTintList(ColorStateList.valueOf(gifItem.vibrantColor));
                        infoButton.setBackgroundTintList(ColorStateList.valueOf(gifItem.vibrantColor));
                    } catch (Exception e) {
                        resetVibrantColor(viewPager.getCurrentItem());
                        Log.e("GIFDetailsActivity", "getData", e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "getData", e);
        }
    }

    /**
     * Starts extraction only when the item has no colour; the image is fetched at 200x200
     * centre-crop into a new VibrantColorTarget for that position. Assigning it to colorTarget
     * replaces the previous target, so an earlier load still in flight loses this strong
     * reference.
     */
    public final void loadVibrantColor(int position) {
        if (AdConfig.gifList.get(position).vibrantColor == 0) {
            try {
                Picasso.get().load(AdConfig.gifList.get(position).image).centerCrop().resize(200, 200).into(colorTarget = new VibrantColorTarget(this, position));
            } catch (Exception e) {
                Log.e("GIFDetailsActivity", "loadVibrantColor", e);
            }
        }
    }

    /**
     * Resetting to 0 lets a later loadVibrantColor retry; the buttons are repainted white only
     * when the position is the one now shown, so an off-screen page never changes them.
     */
    public final void resetVibrantColor(int position) {
        try {
            AdConfig.gifList.get(position).vibrantColor = 0;
            if (position == viewPager.getCurrentItem()) {
                downloadButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                shareButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                favoriteButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                wallpaperButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
                infoButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            }
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "whiteVibrantColor", e);
        }
    }

    // Request update Action on Download - Share - Wallpaper - View
    public final void sendGifAction(int position, String type) {
        try {
            if (!apiClient.isNetworkConnected()) {
                showSnackbar(getString(R.string.error_conn_not_found), false);
                return;
            }

            String actionType = null;
            boolean bLoadData = false;
            MultipartBody requestBody = null;

            if (type.equals("view")) {
                actionType = "view";
                String postId = AdConfig.gifList.get(position).id;
                ParamEncryptor paramEncryptor = new ParamEncryptor(this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                // With no stored uid, the empty default is what gets passed to decrypt().
                requestBody = apiClient.buildRequestBody("single_gif", 0, postId, "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", actionType, null);
                bLoadData = true;
            } else if (type.equals(getString(R.string.action_download))) {
                actionType = "download";
                String postId = AdConfig.gifList.get(position).id;
                ParamEncryptor paramEncryptor = new ParamEncryptor(this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody("single_gif", 0, postId, "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", actionType, null);
                bLoadData = true;
            } else if (type.equals(getString(R.string.action_share))) {
                actionType = "share";
                String postId = AdConfig.gifList.get(position).id;
                ParamEncryptor paramEncryptor = new ParamEncryptor(this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody("single_gif", 0, postId, "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", actionType, null);
                bLoadData = true;
            } else if (type.equals(getString(R.string.action_set))) {
                actionType = "set_wallpaper";
                String postId = AdConfig.gifList.get(position).id;
                ParamEncryptor paramEncryptor = new ParamEncryptor(this);
                SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                requestBody = apiClient.buildRequestBody("single_gif", 0, postId, "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "", "", "", "", actionType, null);
                bLoadData = true;
            }
            // The task is created for every type but executed only when a branch matched;
            // UpdateCallback receives the original type, the position and code 3.
            BackgroundTask dataRequest = new ProfileTask(new UpdateCallback(this, type, position, 3), requestBody);
            if (bLoadData) {
                dataRequest.execute(null);
            }
        } catch (Exception e) {
            Log.e("GIFDetailsActivity", "updateData", e);
        }
    }

    /**
     * success only chooses between two background drawables; every call in this class passes
     * false.
     */
    public final void showSnackbar(String message, boolean success) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
        int drawable = success ? R.drawable.bg_snakbar_selector_blue : R.drawable.bg_snakbar_selector_pink;
        snackbar.getView().setBackgroundResource(drawable);
        snackbar.show();
    }
}
