package lantevik.hd.wallpaper.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.network.Utils;
import backend.BackendServer;

/** What the screen tests share: the backend stand-in, an online device, waiting for the app. */
final class Screens {

    private Screens() {
    }

    /** The backend stand-in on a free port, and the device online. */
    static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        Utils.serverUrl = server.baseUrl() + "api.php";
        online(true);
        return server;
    }

    /** An internet-capable network, or none. */
    static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main thread until the condition holds (requests answer on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }

    /** The dialog on screen once one with this title shows. */
    static Dialog awaitDialog(String title) throws InterruptedException {
        await(() -> title.equals(title(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView view = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (view == null) {
            view = dialog.findViewById(lantevik.hd.wallpaper.R.id.title_d);
        }
        return view == null ? null : view.getText().toString();
    }
}
