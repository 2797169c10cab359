package profile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adlisteners.AdManager;
import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.network.Utils;
import auth.AuthListener;
import backend.BackendServer;
import config.AdConfig;
import details.DetailsListener;
import interfaces.FavoriteCallback;
import interfaces.LoginListener;
import interfaces.RetryCallback;
import items.GifItem;
import items.HomeItem;
import model.CategoryItem;
import model.NotificationModel;
import okhttp3.MultipartBody;

/**
 * Each request task against the backend stand-in, started on a free port: its listener gets what
 * the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {

    private BackendServer server;
    private WallpaperAdHelper helper;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        Utils.serverUrl = server.baseUrl() + "api.php";
        helper = new WallpaperAdHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MultipartBody body(String helperName, int page, String id, String userId, String email,
                               String password, String type) {
        return helper.buildRequestBody(helperName, page, id, "", "", userId, "Tester", email, "5550199", "",
                password, "", type, null);
    }

    /** Runs the main looper until the listener has heard the end of the task. */
    private List<Object> await() throws InterruptedException {
        for (int i = 0; i < 1000 && heard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("no reply", heard.isEmpty());
        return heard;
    }

    private final FavoriteCallback statusListener = new FavoriteCallback() {
        @Override public void onStart() {}
        @Override public void handleResponse(String success, String status, String message) {
            heard.addAll(Arrays.asList(success, status, message));
        }
    };

    private final RetryCallback listListener = new RetryCallback() {
        @Override public void onStart() {}
        @Override public void showLoading(String success, String status, String message, ArrayList<?> list) {
            heard.addAll(Arrays.asList(success, status, list));
        }
    };

    @Test
    public void profileLoadTaskFillsAndStoresTheSettingsDespiteTheRefusedPackage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new ProfileLoadTask(activity, statusListener).execute(null);
        assertEquals(Arrays.asList("1", "-1", "Invalid package name"), await());
        assertEquals("admob", AdConfig.adNetwork);
        assertEquals(3, AdConfig.interstitialInterval);
        assertEquals(6, AdConfig.extraItems.size());
        assertFalse(new CreditStore(activity).sharedPreferences.getBoolean("is_maintenance", true));

        AdConfig.adNetwork = "";
        try (AdManager stored = new AdManager(activity)) {
            stored.getAbout();
        }
        assertEquals("admob", AdConfig.adNetwork);
    }

    @Test
    public void loginRequestTaskHearsTheCheckedUser() throws Exception {
        new LoginRequestTask(new LoginListener() {
            @Override public void onStart() {}
            @Override public void onStart(String success, String status, String message, String userId, String userName,
                                          String profileImage, String userPhone, String userGender) {
                heard.addAll(Arrays.asList(success, status, userId, userName, userPhone));
            }
        }, body("user_login", 0, "", "", "demo@example.com", "demo1234", "Normal")).execute(null);
        assertEquals(Arrays.asList("1", "1", "1", "Demo User", "5550100"), await());
    }

    @Test
    public void authTaskHearsTheRegisteredUser() throws Exception {
        new AuthTask(new AuthListener() {
            @Override public void onStart() {}
            @Override public void onProgressChanged(String result, String status, String message, String userId,
                                                    String userName, String userEmail, String authId) {
                heard.addAll(Arrays.asList(result, status, userId, userName, userEmail));
            }
        }, body("user_register", 0, "", "", "new@example.com", "secret1", "Normal")).execute(null);
        assertEquals(Arrays.asList("1", "1", "100", "Tester", "new@example.com"), await());
    }

    @Test
    public void apiRequestTaskHearsTheToggledFavourite() throws Exception {
        new ApiRequestTask(statusListener, body("favorite_post", 0, "3", "1", "", "", "wallpaper"), 2).execute(null);
        assertEquals(Arrays.asList("1", "1", "Added to favourites"), await());
    }

    @Test
    public void apiRequestTaskFillsTheHomeSections() throws Exception {
        ApiRequestTask task = new ApiRequestTask();
        task.items = new ArrayList<>();
        task.callback = listListener;
        task.requestBody = body("get_home", 0, "", "1", "", "", "");
        task.execute(null);
        ArrayList<?> sections = (ArrayList<?>) await().get(2);
        assertEquals(4, sections.size());
        HomeItem latest = (HomeItem) sections.get(0);
        assertEquals("latest", latest.type);
        assertEquals(6, latest.wallpapers.size());
        assertEquals("Galaxy Core", latest.wallpapers.get(0).title);
    }

    @Test
    public void apiSubmitRequestReadsWallpapersAndCategories() throws Exception {
        new ApiSubmitRequest(listListener, body("get_Latest", 2, "", "", "", "", "")).execute(null);
        ArrayList<?> page = (ArrayList<?>) await().get(2);
        assertEquals(6, page.size());
        GifItem last = (GifItem) page.get(5);
        assertEquals("1", last.id);
        assertEquals("1920", last.height);

        heard.clear();
        new ApiSubmitRequest(listListener, body("cat_list", 1, "", "", "", "", "")).execute(null);
        ArrayList<?> categories = (ArrayList<?>) await().get(2);
        assertEquals(4, categories.size());
        assertEquals("Nature", ((CategoryItem) categories.get(0)).name);
    }

    @Test
    public void notificationRequestTaskListsTheNewestFirst() throws Exception {
        new NotificationRequestTask(listListener, body("get_notification", 1, "", "1", "", "", "")).execute(null);
        ArrayList<?> notes = (ArrayList<?>) await().get(2);
        assertEquals(2, notes.size());
        assertEquals("GIFs", ((NotificationModel) notes.get(0)).title);
    }

    @Test
    public void profileTaskHearsTheRaisedCounters() throws Exception {
        new ProfileTask((DetailsListener) (result, download, resolution, size, set, share) ->
                heard.addAll(Arrays.asList(result, download, resolution, set)),
                body("single_wallpaper", 0, "2", "1", "", "", "download")).execute(null);
        assertEquals(Arrays.asList("1", "81", "1080x1920", "40"), await());
    }
}
