/*
 * Robolectric tests of the settings, notifications, web page and about screens, each against a
 * fresh local backend. Effects are checked where they are stored: through ThemeEngine, the cache
 * directory, the backend's notification list, or the intent a click starts. The notification test
 * also builds adapter rows by hand to check the edge cases of tapping and of the loading footer.
 */
package lantevik.hd.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.nemosofts.theme.ThemeEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;
import config.AdConfig;
import adlisteners.CreditStore;
import app.adapter.NotificationAdapter;
import app.adapter.NotificationViewHolder;
import app.adapter.ProgressViewHolder;
import lantevik.hd.wallpaper.BrowseSupport;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.AboutUsActivity;
import lantevik.hd.wallpaper.activity.NotificationActivity;
import lantevik.hd.wallpaper.activity.SettingActivity;
import lantevik.hd.wallpaper.activity.WebActivity;

/** Settings, notifications, web pages, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Started fresh for each test; its baseUrl is also what the web page URLs are built from.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BrowseSupport.startBackend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A theme card saves its page and mode and flags the main screen to rebuild. */
    @Test
    public void themeCardSavesTheTheme() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The AMOLED card is expected to save page 1 with the theme mode on.
        settings.findViewById(R.id.tv_app_theme_amoled).performClick();
        ThemeEngine engine = new ThemeEngine(settings);
        assertEquals(1, engine.getThemePage());
        assertTrue(engine.getIsThemeMode());
        // The static rebuild flag that the main screen consumes when it resumes.
        assertTrue(AdConfig.isRecreate);
    }

    /** The cache row shows the cache's size and empties it. */
    @Test
    public void cacheRowClearsTheCache() throws Exception {
        // 2048 bytes written to the cache directory before the screen is built make its size label
        // non-zero.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache);
        // The empty label differs before and after clearing ("0 Bytes" against "0 MB"), so each
        // check uses its own text.
        assertNotEquals("0 Bytes", size.getText().toString());

        // The view with id btn_app_rate is the cache row on this screen.
        settings.findViewById(R.id.btn_app_rate).performClick();
        BrowseSupport.waitFor(() -> "0 MB".equals(size.getText().toString()));
        // The file itself must be gone, not just the label reset.
        assertFalse(cached.exists());
    }

    /** The notifications of the backend fill the list (and its loading footer). */
    @Test
    public void notificationsLoadAndATapRemovesOne() throws Exception {
        CreditStore store = new CreditStore(org.robolectric.RuntimeEnvironment.getApplication());
        // The login is stored before the screen is built, so the screen starts with a logged-in
        // user.
        store.setLoginDetails("1", "Demo User", "5550100", "demo@example.com", "", "", "", true, "demo1234", "Normal");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();

        BrowseSupport.waitFor(() -> screen.notificationAdapter != null);
        assertEquals(6, screen.notificationList.size());
        // Six notifications plus one loading footer row give seven adapter items.
        assertEquals(7, screen.recyclerView.getAdapter().getItemCount());
        // Reaching the last row loads the next page.
        screen.recyclerView.scrollToPosition(6);
        // Eight items means the next page brought two more notifications.
        BrowseSupport.waitFor(() -> screen.notificationList.size() == 8);
        // pageNumber stands at 3 after the second page has loaded.
        assertEquals(3, screen.pageNumber);

        screen.recyclerView.scrollToPosition(0);
        BrowseSupport.waitFor(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((NotificationViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0)).container.performClick();
        BrowseSupport.waitFor(() -> screen.notificationList.size() == 7);
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        BrowseSupport.waitFor(() -> again.notificationAdapter != null);
        again.recyclerView.scrollToPosition(6);
        // A new screen loading both pages again gets 7, so the removal reached the backend and was
        // not only local.
        BrowseSupport.waitFor(() -> again.notificationList.size() == 7);

        // A row that has left the list (no position) ignores its tap.
        NotificationAdapter adapter = again.notificationAdapter;
        FrameLayout parent = new FrameLayout(again);
        // View type 1 builds a notification row and type 0 a loading footer, as the casts here
        // show.
        NotificationViewHolder detached = (NotificationViewHolder) adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(detached, 0);
        // The holder was bound but never attached to the list, so it has no adapter position and
        // the tap must leave the list unchanged.
        detached.container.performClick();
        assertEquals(7, again.notificationList.size());
        // An empty list hides its own footer's bar, not another list's.
        NotificationAdapter empty = new NotificationAdapter(again, new ArrayList<>());
        ProgressViewHolder emptyFooter = (ProgressViewHolder) empty.onCreateViewHolder(parent, 0);
        ProgressViewHolder otherFooter = (ProgressViewHolder) adapter.onCreateViewHolder(parent, 0);
        // Only the empty adapter's own footer is bound; the other footer, never bound, must keep
        // its bar visible.
        empty.onBindViewHolder(emptyFooter, 0);
        assertEquals(View.GONE, emptyFooter.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, otherFooter.loadingBar.getVisibility());
    }

    /** A web page: links stay in it, and Back goes back in it before leaving. */
    @Test
    public void webPageGoesBackThenCloses() {
        String terms = server.baseUrl() + "data.php?terms";
        Intent intent = new Intent().putExtra("web_url", terms).putExtra("page_title", "Terms");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity web = controller.get();
        // The URL from the intent is loaded exactly as given.
        assertEquals(terms, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Terms", web.g().getTitle().toString());

        // a link followed inside the page
        shadowOf(web.webView).pushEntryToHistory(terms);
        // Two history entries let the web view go back once.
        shadowOf(web.webView).pushEntryToHistory(server.baseUrl() + "data.php?privacy_policy");
        // The first Back steps back inside the page instead of finishing.
        web.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(web.isFinishing());
        web.getOnBackPressedDispatcher().onBackPressed();
        // With no page left to go back to, Back finishes the screen.
        assertTrue(web.isFinishing());
    }

    /** An about row runs after the interstitial step: terms opens the server's web page. */
    @Test
    public void aboutTermsOpensTheWebPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        about.findViewById(R.id.ll_terms).performClick();
        // The intent is recorded as soon as the click returns, with no looper idling needed.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(about.getString(R.string.menu_terms), next.getStringExtra("page_title"));
        // The terms URL is built from the backend's base URL, so it points at the local server.
        assertEquals(server.baseUrl() + "data.php?terms", next.getStringExtra("web_url"));
    }
}
