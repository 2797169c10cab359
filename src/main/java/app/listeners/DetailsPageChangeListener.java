/*
 * Listens for ViewPager page changes, and mode picks the behaviour: 0 drives a GIFDetailsActivity,
 * 1 a WallpaperDetailsActivity, and any other value passes the position to TabsFragment.selectTab.
 * In the two details modes, each selection stores the pager's current index on the activity,
 * refreshes the shown item and reports a "view" action. When the selected index is the last one in
 * the shared static list (AdConfig.gifList or AdConfig.wallpapers), the listener builds a
 * multipart request for the activity's current page and runs it through ApiSubmitRequest. The
 * callback then appends the results to that same static list and advances the activity's page,
 * isLastPage and enabled fields, which this listener reads on the next selection.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

import app.ui.TabsFragment;
import app.network.BackgroundTask;
import okhttp3.MultipartBody;
import profile.net.ApiSubmitRequest;
import crypto.ParamEncryptor;
import config.AdConfig;

public final class DetailsPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Cast in onPageSelected to the type that mode requires, so a target of any other type throws
     * ClassCastException on the first page change.
     */
    public final Object target;
    /**
     * 0 means GIF details, 1 means wallpaper details, and any other value means the tabs screen.
     */
    public final int mode;

    public DetailsPageChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Required by the interface; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Required by the interface; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Arrow cases do not fall through, so exactly one branch runs for each selection.
        switch (mode) {
            case 0 -> {
                GIFDetailsActivity gifDetailsActivity = (GIFDetailsActivity) target;

                // The index is read from the pager and stored on the activity, and showCurrentData
                // and the paging check below both read that stored value.
                gifDetailsActivity.currentPosition = gifDetailsActivity.viewPager.getCurrentItem();
                gifDetailsActivity.showCurrentData();
                // A "view" action is sent on every selection, so swiping back to a page reports it
                // again.
                gifDetailsActivity.sendGifAction(gifDetailsActivity.currentPosition, "view");

                // Load more only when no load is running (enabledFlag), paging has started (page
                // not 0) and the end has not been reached (isLastPage). enabledFlag is cleared in the
                // callback's onStart and set again when posts arrive, which blocks duplicate
                // requests. The Boolean.TRUE.equals wrapper gives the same result as the plain
                // condition.
                if (Boolean.TRUE.equals(gifDetailsActivity.enabledFlag && gifDetailsActivity.page != 0 && !gifDetailsActivity.isLastPage)) {
                    // The next page is fetched only on the last loaded item. For example, with 20
                    // GIFs loaded, selecting index 19 starts a request and index 18 does not. On
                    // an empty list size() - 1 is -1, which no index matches.
                    if (gifDetailsActivity.currentPosition == AdConfig.gifList.size() - 1) {
                        // When offline, only a snackbar is shown. Loading is tried again only when
                        // the last page is selected again.
                        if (!gifDetailsActivity.apiClient.isNetworkConnected()) {
                            gifDetailsActivity.showSnackbar(gifDetailsActivity.getString(R.string.error_conn_not_found), false);
                        } else {
                            // These defaults hold when positionType is unknown, so the task below
                            // is built but not executed.
                            MultipartBody requestBody = null;
                            boolean isCallApi = false;
                            // positionType picks the sort sent with gif_latest: 0 latest, 1
                            // total_views, 2 total_rate. Type 3 loads favourite GIFs instead.
                            if (gifDetailsActivity.positionType == 0) {
                                // The activity serves as the Context for decrypting the stored
                                // uid.
                                ParamEncryptor paramEncryptor = new ParamEncryptor(gifDetailsActivity);
                                // A missing uid defaults to an empty string before it is
                                // decrypted.
                                SharedPreferences sharedPreferences = gifDetailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                // The current page number is sent, and
                                // GifDetailsActionCallbacks.onEnd raises it only after a non-empty
                                // result, so a failed or empty load asks for the same page next
                                // time.
                                requestBody = gifDetailsActivity.apiClient.buildRequestBody("gif_latest", gifDetailsActivity.page, "",
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "latest", null);
                                isCallApi = true;
                            } else if (gifDetailsActivity.positionType == 1) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(gifDetailsActivity);
                                SharedPreferences sharedPreferences = gifDetailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                requestBody = gifDetailsActivity.apiClient.buildRequestBody("gif_latest", gifDetailsActivity.page,  "",
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "total_views", null);
                                isCallApi = true;
                            } else if (gifDetailsActivity.positionType == 2) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(gifDetailsActivity);
                                SharedPreferences sharedPreferences = gifDetailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                requestBody = gifDetailsActivity.apiClient.buildRequestBody("gif_latest", gifDetailsActivity.page, "",
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "total_rate", null);
                                isCallApi = true;
                            } else if (gifDetailsActivity.positionType == 3) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(gifDetailsActivity);
                                SharedPreferences sharedPreferences = gifDetailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                // GIF favourites are keyed by uid, as on the first page.
                                requestBody = gifDetailsActivity.apiClient.buildRequestBody("get_favorite_post", gifDetailsActivity.page,  "",
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "gif", null);
                                isCallApi = true;
                            } else {
                                // An unknown positionType only shows a message, and no request is
                                // sent.
                                gifDetailsActivity.showSnackbar(gifDetailsActivity.getString(R.string.err_page_type), false);
                            }
                            // The task is created on every path, but it runs only when a body was
                            // built. Mode 1 routes onStart and onEnd of GifDetailsActionCallbacks
                            // to the paging branch, which appends to AdConfig.gifList.
                            BackgroundTask task = new ApiSubmitRequest(new GifDetailsActionCallbacks(gifDetailsActivity, 1),
                                    requestBody);
                            if (isCallApi) {
                                task.execute(null);
                            }
                        }
                    }
                }
            }
            // Same flow as mode 0 but against the wallpaper list, with colorIds sent as the third
            // argument.
            case 1 -> {
                // The wallpaper branch sets its locals before the guard, unlike the GIF branch,
                // but they are used only inside it.
                WallpaperDetailsActivity detailsActivity = (WallpaperDetailsActivity) target;

                MultipartBody requestBody = null;
                boolean isCallApi = false;

                // position is stored before updateDetails and updateData, which read it from the
                // activity.
                detailsActivity.position = detailsActivity.viewPager.getCurrentItem();
                detailsActivity.updateDetails();
                // Reports a "view" for the newly selected wallpaper on every selection.
                detailsActivity.updateData(detailsActivity.position, "view");

                // enabled, page and isLastPage serve here as enabledFlag, page and isLastPage do
                // for GIFs. WallpaperDetailsLoadListener is the callback that updates them.
                if (Boolean.TRUE.equals(detailsActivity.enabled && detailsActivity.page != 0 && !detailsActivity.isLastPage)) {
                    // The end check uses the shared AdConfig.wallpapers list, so the pager's items
                    // must match that list index for index.
                    if (detailsActivity.position == AdConfig.wallpapers.size() - 1) {
                        if (!detailsActivity.apiClient.isNetworkConnected()) {
                            detailsActivity.showMessage(detailsActivity.getString(R.string.error_conn_not_found), false);
                        } else {
                            // Each positionType calls its own API method: 0 latest, 1 most viewed, 2
                            // most rated, 3 a category given by categoryId, 4 favourite wallpapers.
                            if (detailsActivity.positionType == 0) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(detailsActivity);
                                SharedPreferences sharedPreferences = detailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                // colorIds goes into every wallpaper request, so the next page
                                // keeps the colour filter of the pages already shown.
                                requestBody = detailsActivity.apiClient.buildRequestBody("get_Latest", detailsActivity.page, detailsActivity.colorIds,
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "", null);
                                isCallApi = true;
                            } else if (detailsActivity.positionType == 1) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(detailsActivity);
                                SharedPreferences sharedPreferences = detailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                requestBody = detailsActivity.apiClient.buildRequestBody("get_most_viewed", detailsActivity.page,  detailsActivity.colorIds,
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "", null);
                                isCallApi = true;
                            } else if (detailsActivity.positionType == 2) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(detailsActivity);
                                SharedPreferences sharedPreferences = detailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                requestBody = detailsActivity.apiClient.buildRequestBody("get_wallpaper_most_rated", detailsActivity.page, detailsActivity.colorIds,
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "", null);
                                isCallApi = true;
                            } else if (detailsActivity.positionType == 3) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(detailsActivity);
                                SharedPreferences sharedPreferences = detailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                // Only the category request fills the fourth argument, with
                                // categoryId. The other types leave it empty.
                                requestBody = detailsActivity.apiClient.buildRequestBody("get_cat_well", detailsActivity.page, detailsActivity.colorIds,
                                        detailsActivity.categoryId, "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "", null);
                                isCallApi = true;
                            } else if (detailsActivity.positionType == 4) {
                                ParamEncryptor paramEncryptor = new ParamEncryptor(detailsActivity);
                                SharedPreferences sharedPreferences = detailsActivity.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
                                // Favourites requests send uid, for wallpapers and GIFs alike.
                                requestBody = detailsActivity.apiClient.buildRequestBody("get_favorite_post", detailsActivity.page, detailsActivity.colorIds,
                                        "", "", paramEncryptor.decrypt(sharedPreferences.getString("uid", "")), "", "", "",
                                        "", "", "", "wallpaper", null);
                                isCallApi = true;
                            } else {
                                // No body is built here, so isCallApi stays false and the task
                                // below is skipped.
                                detailsActivity.showMessage(detailsActivity.getString(R.string.err_page_type), false);
                            }
                            // Mode 1 of WallpaperDetailsLoadListener receives the next page of
                            // wallpapers.
                            BackgroundTask task = new ApiSubmitRequest(new WallpaperDetailsLoadListener(detailsActivity, 1),
                                    requestBody);
                            // Executes only for positionTypes 0 to 4.
                            if (isCallApi) {
                                task.execute(null);
                            }
                        }
                    }
                }
            }
            // The tabs screen keeps its selected tab in step with the swiped page index.
            default -> ((TabsFragment) target).selectTab(position);
        }
    }
}
