/*
 * Robolectric tests of the main screen, built straight with setup() before each test and run
 * against a fresh local backend. Pages are fragments whose tags are their localized title strings,
 * so a page is found with findFragmentByTag on that string. Fragment commits and backend loads
 * land later, so each check on them polls with BrowseSupport.waitFor. The controller is kept so a
 * test can pause and resume the same activity.
 */
package lantevik.hd.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adlisteners.CreditStore;
import app.ui.SearchFragment;
import backend.BackendServer;
import dialog.NoticeDialog;
import config.AdConfig;
import lantevik.hd.wallpaper.BrowseSupport;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.BillingConnectorActivity;
import lantevik.hd.wallpaper.activity.BillingSubscribeActivity;
import lantevik.hd.wallpaper.activity.GIFActivity;
import lantevik.hd.wallpaper.activity.MainActivity;
import lantevik.hd.wallpaper.activity.ProfileActivity;
import lantevik.hd.wallpaper.activity.SignInActivity;
import lantevik.hd.wallpaper.activity.SettingActivity;

/** The main screen (started directly: it sits behind the licence check). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * The backend starts before the activity is built, so the screen's first requests can reach
     * it.
     */
    @Before
    public void start() throws Exception {
        server = BrowseSupport.startBackend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** It opens on the home page with the drawer's home item checked; Play gives no review here. */
    @Test
    public void opensOnHome() throws Exception {
        // The home fragment is committed asynchronously, so its presence is polled rather than
        // asserted at once.
        BrowseSupport.waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.menu_home)) != null);
        assertEquals(R.id.drawer_home, main.navigationView.getCheckedItem().getItemId());
        // The title shown by the object g() returns must match the home page's name.
        assertEquals(main.getString(R.string.menu_home), main.g().getTitle().toString());
        // No Play services run under Robolectric, so no review info ever arrives.
        assertNull(main.reviewInfo);
    }

    /** The bottom bar's search tab opens the search page, which finds wallpapers by their words. */
    @Test
    public void searchTabFindsWallpapers() throws Exception {
        main.searchToggle.performClick();
        BrowseSupport.waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.menu_search)) != null);
        SearchFragment search = (SearchFragment) main.fragmentManager.findFragmentByTag(main.getString(R.string.menu_search));
        assertTrue(main.searchToggle.isActive());

        ((EditText) search.requireView().findViewById(R.id.et_search)).setText("stars");
        search.requireView().findViewById(R.id.iv_search).performClick();
        // The item count is polled because the search result arrives from the backend; 2 is the
        // number of wallpapers it returns for "stars".
        BrowseSupport.waitFor(() -> search.items.size() == 2);
        // The adapter shows exactly the found items, with no extra footer row.
        assertEquals(2, search.recyclerView.getAdapter().getItemCount());
    }

    /** Each drawer item opens its page or screen and closes the drawer. */
    @Test
    public void drawerItemsOpenTheirPagesAndScreens() throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // screens[i] must open opened[i]; adding a drawer item means adding to both arrays at the
        // same index.
        int[] screens = {R.id.menu_profile, R.id.menu_upgrade_pro, R.id.menu_subscription, R.id.menu_gif, R.id.menu_settings, R.id.menu_login};
        Class<?>[] opened = {ProfileActivity.class, BillingSubscribeActivity.class, BillingConnectorActivity.class, GIFActivity.class, SettingActivity.class, SignInActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Opening without animation makes the drawer open at once, so closing it can be
            // checked right after.
            drawer.openDrawer(GravityCompat.START, false);
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(screens[i]));
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // activity its own item started.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        drawer.openDrawer(GravityCompat.START, false);
        // This item opens a page rather than a screen: the page tagged text_viewed, with the
        // favourite toggle marked active.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.drawer_most));
        BrowseSupport.waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.text_viewed)) != null);
        assertTrue(main.favouriteToggle.isActive());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** A bottom toggle switches the page and becomes the active one; the active one opens nothing. */
    @Test
    public void bottomTogglesSwitchThePage() throws Exception {
        main.categoryToggle.performClick();
        BrowseSupport.waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.text_latest)) != null);
        assertTrue(main.categoryToggle.isActive() && !main.homeToggle.isActive());
        Object latest = main.fragmentManager.findFragmentByTag(main.getString(R.string.text_latest));
        // Tapping the already-active toggle again must not replace the page: the same fragment
        // instance is still found afterwards.
        main.categoryToggle.performClick();
        // Runs any queued commit first, so a replacement could not hide behind a pending
        // transaction.
        main.fragmentManager.executePendingTransactions();
        assertEquals(latest, main.fragmentManager.findFragmentByTag(main.getString(R.string.text_latest)));
        main.profileToggle.performClick();
        BrowseSupport.waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.menu_tab)) != null);
        // After two page switches there is still one back-stack entry: a switch between pages does
        // not add another one.
        assertEquals(1, main.fragmentManager.getBackStackEntryCount());
        assertTrue(main.profileToggle.isActive() && !main.categoryToggle.isActive());
    }

    /** Back closes the drawer, goes back from a page to the home page, and on the home page asks before leaving. */
    @Test
    public void backClosesTheDrawerReturnsHomeThenAsksToExit() throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back closes it instead of leaving or going back a page.
        main.getOnBackPressedDispatcher().onBackPressed();
        // The host draws no frames: each step runs the drawer's slide as a frame would.
        BrowseSupport.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The back press closing the drawer must not also finish the screen.
        assertFalse(main.isFinishing());

        main.categoryToggle.performClick();
        // Leaving the home page pushes exactly one entry, which the next Back pops.
        BrowseSupport.waitFor(() -> main.fragmentManager.getBackStackEntryCount() == 1);
        main.getOnBackPressedDispatcher().onBackPressed();
        BrowseSupport.waitFor(() -> main.fragmentManager.getBackStackEntryCount() == 0);
        assertNull(main.fragmentManager.findFragmentByTag(main.getString(R.string.text_latest)));
        assertTrue(main.homeToggle.isActive() && !main.categoryToggle.isActive());
        // The title must leave the page that was popped.
        assertFalse(main.getString(R.string.text_latest).equals(main.g().getTitle().toString()));

        // On the home page with an empty back stack, Back asks before leaving instead of
        // finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = Screens.awaitDialog(main.getString(R.string.exit_title));
        assertEquals(exit, NoticeDialog.current);
        // The exit dialog's OK button finishes the main screen.
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
    }

    /** On resume the drawer follows the login, and a theme change rebuilds the screen. */
    @Test
    public void resumeFollowsLoginAndTheme() {
        CreditStore store = new CreditStore(main);
        // A stored login plus the static rebuild flag are the two inputs this resume must react
        // to.
        store.editor.putBoolean("islogged", true).apply();
        AdConfig.isRecreate = true;
        // Pausing and resuming the same activity runs onResume again without building a new one.
        controller.pause().resume();

        assertEquals(main.getString(R.string.log_out), main.loginMenuItem.getTitle().toString());
        assertTrue(main.logoutMenuItem.isVisible());
        // Resume consumes the rebuild flag, so a later resume does not rebuild the screen a second
        // time.
        assertFalse(AdConfig.isRecreate);
    }
}
