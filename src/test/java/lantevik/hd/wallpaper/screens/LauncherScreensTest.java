/*
 * Robolectric tests that drive the launcher to each way its start can end: the package refusal,
 * the licence refusal, the generic error with its retry, or the move to the main screen, plus the
 * maintenance notice. Each test gets its own local backend from BrowseSupport, started before and
 * stopped after it. Dialogs are matched by title through Screens.awaitDialog, which waits for the
 * first showing dialog with that title and returns it.
 */
package lantevik.hd.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adlisteners.CreditStore;
import app.dispatch.CallbackAdapter;
import backend.BackendServer;
import dialog.NoticeDialog;
import lantevik.hd.wallpaper.BrowseSupport;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.DialogActivity;
import lantevik.hd.wallpaper.activity.LauncherActivity;
import lantevik.hd.wallpaper.activity.MainActivity;

/** The launcher and the notices it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BrowseSupport.startBackend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Billing finds no purchase (no Play here), then the backend refuses the package: Exit only. */
    @Test
    public void launchStoresUnpaidThenShowsThePackageRefusal() throws Exception {
        // setup() runs the whole create-to-resume sequence, so the launch runs by itself here,
        // unlike the create()-only tests below.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) Screens.awaitDialog(launcher.getString(R.string.error_invalid_package_name));
        CreditStore store = new CreditStore(launcher);
        // contains() proves the unpaid state was actually written, not just read back as a
        // default.
        assertTrue(store.sharedPreferences.contains("isSubscribed"));
        assertFalse(store.isSubscribed());
        // A hidden negative button means no retry is offered: the dialog's positive button is the
        // only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** Behind a valid package the maker's licence check refuses; Exit closes the launcher. */
    @Test
    public void licenceRefusalOffersOnlyExit() throws Exception {
        // create() alone stops after onCreate, so the test feeds the response to the callback
        // itself.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();

        // The response goes straight to the callback adapter; with these arguments the launcher
        // must answer with the authorization-failed dialog.
        new CallbackAdapter(launcher, 23).handleResponse("1", "1", "");
        AlertDialog dialog = (AlertDialog) Screens.awaitDialog(launcher.getString(R.string.authorization_failed));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is queued on the main looper; without idling it, isFinishing would
        // still be false.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }

    /** The generic error offers Try again, which starts the launch over. */
    @Test
    public void unexpectedErrorOffersRetry() throws Exception {
        // Going offline before the launcher is built makes its first attempt end on the connection
        // error.
        BrowseSupport.online(false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.awaitDialog(launcher.getString(R.string.connection_error));

        // Called by hand to move from the connection error to the generic error dialog.
        launcher.onError();
        AlertDialog dialog = (AlertDialog) Screens.awaitDialog(launcher.getString(R.string.error_unexpected));
        Button retry = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(launcher.getString(R.string.try_again), retry.getText().toString());
        // Back online before the retry, so the restarted launch reaches the backend and ends on
        // the same package refusal as the first test.
        BrowseSupport.online(true);
        retry.performClick();
        Screens.awaitDialog(launcher.getString(R.string.error_invalid_package_name));
    }

    /** A first open (verified) goes to the main screen after the splash delay. */
    @Test
    public void firstOpenGoesToMainScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();

        launcher.onConnected();
        // Six seconds of main-looper time must cover the splash delay, or no activity would have
        // been started yet.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing key fail the check, so only a stored false passes.
        assertFalse(new CreditStore(launcher).sharedPreferences.getBoolean("firstopen", true));
    }

    /** The maintenance notice: its Close button closes the app. */
    @Test
    public void maintenanceNoticeCloses() {
        // The "from" extra chooses which notice the dialog screen shows.
        Intent intent = new Intent().putExtra("from", "maintenance");
        DialogActivity notice = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();

        // The notice is read from NoticeDialog's static current field rather than from the
        // shadow's latest dialog.
        Dialog dialog = NoticeDialog.current;
        assertEquals(notice.getString(R.string.maintenance_title), Screens.title(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(notice.isFinishing());
    }
}
