package lantevik.hd.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import adlisteners.CreditStore;
import backend.BackendServer;
import items.GifItem;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The backend stand-in, the network, waiting on the main looper and a host for fragments, as the tests need them. */
public final class BrowseSupport {

    private BrowseSupport() {
    }

    /** Starts the backend and points the app at it, with a network that has internet. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        app.network.Utils.serverUrl = backend.baseUrl();
        online(true);
        return backend;
    }

    /** Gives the active network internet, or takes it away. */
    public static void online(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Signs the demo user of the backend's data in, as the sign-in screen would. */
    static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        CreditStore store = new CreditStore(context);
        store.setLoginDetails("1", "Demo User", "5550100", "demo@example.com", "", "", "", true, "demo1234", "Normal");
        store.editor.putBoolean("islogged", true).apply();
    }

    /**
     * Runs the main looper until the condition holds (requests finish on worker threads). The clock moves on
     * with it, so delayed messages (Picasso's batches) come due.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Items of a list reply as the app reads them. */
    static ArrayList<GifItem> items(JsonArray reply) throws Exception {
        ArrayList<GifItem> items = new ArrayList<>();
        for (int i = 0; i < reply.size(); i++) {
            items.add(new GifItem(new JSONObject(reply.get(i).toString())));
        }
        return items;
    }

    /** Looks for a view showing text under root (a snackbar, a sheet). */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the fragment in a plain activity with the app's theme. */
    static <F extends Fragment> F show(F fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The first entry of a reply (a counter, a status). */
    static JsonObject call(BackendServer backend, String helper, String... keyValues) throws Exception {
        return list(backend, helper, keyValues).get(0).getAsJsonObject();
    }

    /** Asks the backend directly, the way the app sends a request, and returns the reply's entries. */
    static JsonArray list(BackendServer backend, String helper, String... keyValues) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("helper_name", helper);
        json.addProperty("application_id", "lantevik.hd.wallpaper");
        for (int i = 0; i < keyValues.length; i += 2) {
            json.addProperty(keyValues[i], keyValues[i + 1]);
        }
        String data = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        Request request = new Request.Builder().url(backend.baseUrl() + "api.php")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", data).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("LANTEVIK_APP");
        }
    }
}
