/*
 * Robolectric tests that run the app's request tasks against a BackendServer started for each
 * test. Each request body is built with WallpaperAdHelper.buildRequestBody, and the task is
 * started with execute(null). The test then runs the main looper until the listener has added its
 * values to heard, and compares them with what the server computes. The values come from the
 * server's seed data and rules. For example, the first user registered gets id 100, and the
 * app_details reply always refuses the package name while still carrying the settings.
 */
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adlisteners.AdManager;
import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import auth.AuthListener;
import backend.BackendServer;
import config.AdConfig;
import interfaces.FavoriteCallback;
import interfaces.ListRequestListener;
import items.GifItem;
import lantevik.hd.wallpaper.BrowseSupport;
import model.CategoryItem;
import okhttp3.MultipartBody;

/**
 * Each request task against the backend stand-in, started on a free port: its listener gets what
 * the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {

    private BackendServer server;
    private WallpaperAdHelper helper;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     * await() only waits until it is non-empty, so a test that runs two tasks must clear it
     * between them.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BrowseSupport.startBackend();
        helper = new WallpaperAdHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fixes the fields the tests never vary, so the name is always "Tester" and the phone always
     * "5550199". That is why the registered user comes back named "Tester".
     */
    private MultipartBody body(String helperName, int page, String id, String userId, String email,
                               String password, String type) {
        return helper.buildRequestBody(helperName, page, id, "", "", userId, "Tester", email, "5550199", "",
                password, "", type, null);
    }

    /** Runs the main looper until the listener has heard the end of the task. */
    private List<Object> await() throws InterruptedException {
        // The listeners add all their values in one addAll call, so once the list is non-empty it
        // already holds the whole answer.
        BrowseSupport.waitFor(() -> !heard.isEmpty());
        return heard;
    }

    private final FavoriteCallback statusListener = new FavoriteCallback() {
        @Override public void onStart() {}
        @Override public void handleResponse(String success, String status, String message) {
            // Keeps the message, so tests can check the server's text, for example "Invalid
            // package name".
            heard.addAll(Arrays.asList(success, status, message));
        }
    };

    private final ListRequestListener listListener = new ListRequestListener() {
        @Override public void onStart() {}
        @Override public void onEnd(String success, String status, String message, ArrayList<?> list) {
            // Drops the message and puts the list third, which is why the tests read index 2.
            heard.addAll(Arrays.asList(success, status, list));
        }
    };

    @Test
    public void profileLoadTaskFillsAndStoresTheSettingsDespiteTheRefusedPackage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Sends app_details. heard becomes "1" (the task's result), then "-1" (the server's
        // success field), then the refusal message, and the settings are applied in spite of the
        // refusal.
        new ProfileLoadTask(activity, statusListener).execute(null);
        assertEquals(Arrays.asList("1", "-1", "Invalid package name"), await());
        assertEquals("admob", AdConfig.adNetwork);
        assertEquals(3, AdConfig.interstitialInterval);
        assertEquals(6, AdConfig.colors.size());
        // The default is true, so reading false proves that a value was actually stored.
        assertFalse(new CreditStore(activity).sharedPreferences.getBoolean("is_maintenance", true));

        // Blanks the static field, so the "admob" read back through AdManager.getAbout must come
        // from the stored settings rather than from memory.
        AdConfig.adNetwork = "";
        try (AdManager stored = new AdManager(activity)) {
            stored.getAbout();
        }
        assertEquals("admob", AdConfig.adNetwork);
    }

    @Test
    public void authTaskHearsTheRegisteredUser() throws Exception {
        new AuthTask(new AuthListener() {
            @Override public void onStart() {}
            @Override public void onEnd(String result, String status, String message, String userId,
                                        String userName, String userEmail, String authId) {
                heard.addAll(Arrays.asList(result, status, userId, userName, userEmail));
            }
        }, body("user_register", 0, "", "", "new@example.com", "secret1", "Normal")).execute(null);
        // "100" is the first id the server gives out, because its counter starts at 100 and this
        // is the only registration.
        assertEquals(Arrays.asList("1", "1", "100", "Tester", "new@example.com"), await());
    }

    @Test
    public void apiSubmitRequestReadsWallpapersAndCategories() throws Exception {
        // get_Latest sorts wallpapers by id, highest first. Page 2 ending with id "1" therefore
        // means it reaches the oldest wallpaper.
        new ApiSubmitRequest(listListener, body("get_Latest", 2, "", "", "", "", "")).execute(null);
        ArrayList<?> page = (ArrayList<?>) await().get(2);
        assertEquals(6, page.size());
        GifItem last = (GifItem) page.get(5);
        assertEquals("1", last.id);
        // The height is the seed field copied into the item. It is not the size of the generated
        // placeholder image.
        assertEquals("1920", last.height);

        // Without clearing, await() would return at once with the first task's values.
        heard.clear();
        // Categories keep their seed order, and an empty search matches every name, so "Nature" is
        // the first one stored.
        new ApiSubmitRequest(listListener, body("cat_list", 1, "", "", "", "", "")).execute(null);
        ArrayList<?> categories = (ArrayList<?>) await().get(2);
        assertEquals(4, categories.size());
        assertEquals("Nature", ((CategoryItem) categories.get(0)).name);
    }
}
