package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Talks to the backend stand-in over HTTP the way the app does: a multipart form whose part
 * "data" is Base64 of the request JSON.
 */
public class BackendServerTest {

    private final OkHttpClient client = new OkHttpClient();
    private BackendServer backend;

    @Before
    public void start() throws IOException {
        backend = BackendServer.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Sends helper with key/value pairs and returns the LANTEVIK_APP array. */
    private JsonArray call(String helper, String... keyValues) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("helper_name", helper);
        json.addProperty("application_id", "lantevik.hd.wallpaper");
        for (int i = 0; i < keyValues.length; i += 2) {
            json.addProperty(keyValues[i], keyValues[i + 1]);
        }
        // As android.util.Base64.DEFAULT writes it: lines of 76 characters, each ending in \n.
        String data = Base64.getMimeEncoder(76, new byte[]{'\n'})
                .encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)) + "\n";
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", data).build();
        Request request = new Request.Builder().url(backend.baseUrl() + "api.php").post(body).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("LANTEVIK_APP");
        }
    }

    private JsonObject first(JsonArray reply) {
        return reply.get(0).getAsJsonObject();
    }

    private String register(String email) throws IOException {
        return first(call("user_register", "user_name", "Ann", "user_email", email, "user_password", "pw1",
                "type", "Normal")).get("user_id").getAsString();
    }

    @Test
    public void loginChecksThePassword() throws IOException {
        JsonObject ok = first(call("user_login", "user_email", "demo@example.com", "user_password", "demo1234", "type", "Normal"));
        assertEquals("1", ok.get("success").getAsString());
        assertEquals("1", ok.get("user_id").getAsString());
        JsonObject wrong = first(call("user_login", "user_email", "demo@example.com", "user_password", "nope", "type", "Normal"));
        assertEquals("0", wrong.get("success").getAsString());
        assertFalse(wrong.has("user_id"));
    }

    @Test
    public void favouriteTogglesPerUser() throws IOException {
        String ann = register("ann@example.com");
        assertEquals("1", first(call("favorite_post", "post_id", "3", "user_id", "1", "fav_type", "wallpaper")).get("success").getAsString());
        JsonArray demoFavs = call("get_favorite_post", "fav_type", "wallpaper", "color_id", "", "user_id", "1", "page", "1");
        assertEquals(1, demoFavs.size());
        assertEquals("true", first(demoFavs).get("is_favorite").getAsString());
        assertEquals(0, call("get_favorite_post", "fav_type", "wallpaper", "color_id", "", "user_id", ann, "page", "1").size());
        assertEquals("0", first(call("favorite_post", "post_id", "3", "user_id", "1", "fav_type", "wallpaper")).get("success").getAsString());
        assertEquals(0, call("get_favorite_post", "fav_type", "wallpaper", "color_id", "", "user_id", "1", "page", "1").size());
    }

    @Test
    public void ratingsAverage() throws IOException {
        String ann = register("ann@example.com");
        call("post_rating", "post_id", "2", "device_id", "1", "rate", "5", "message", "Demo", "post_type", "wallpaper");
        JsonObject reply = first(call("post_rating", "post_id", "2", "device_id", ann, "rate", "2", "message", "Ann", "post_type", "wallpaper"));
        assertEquals("3.5", reply.get("rate_avg").getAsString());
        JsonObject info = first(call("get_rating", "post_id", "2", "device_id", ann, "post_type", "wallpaper"));
        assertEquals("2", info.get("total_rate").getAsString());
        assertEquals("2", info.get("user_rate").getAsString());
    }

    @Test
    public void listsPageAndFilter() throws IOException {
        JsonArray page1 = call("get_Latest", "color_id", "", "user_id", "", "page", "1");
        assertEquals(6, page1.size());
        assertEquals("12", first(page1).get("id").getAsString());
        assertEquals(6, call("get_Latest", "color_id", "", "user_id", "", "page", "2").size());
        assertEquals(0, call("get_Latest", "color_id", "", "user_id", "", "page", "3").size());
        JsonArray filtered = call("get_cat_well", "color_id", "1,5", "cat_id", "4", "user_id", "", "page", "1");
        assertEquals(2, filtered.size());
        for (JsonElement e : filtered) {
            assertEquals("4", e.getAsJsonObject().get("cat_id").getAsString());
            assertTrue("15".contains(e.getAsJsonObject().get("color_id").getAsString()));
        }
        Request image = new Request.Builder().url(first(page1).get("image").getAsString()).build();
        try (Response response = client.newCall(image).execute()) {
            assertEquals("image/png", response.header("Content-Type"));
        }
    }

    @Test
    public void appDetailsRefusesThePackageButSendsSettings() throws IOException {
        JsonObject reply = first(call("app_details", "user_id", ""));
        assertEquals("-1", reply.get("success").getAsString());
        assertEquals("admob", reply.get("ad_network").getAsString());
        assertEquals(6, reply.getAsJsonArray("colors").size());
    }

    @Test
    public void unknownHelperNameIsAnError() throws IOException {
        JsonObject reply = first(call("no_such_helper"));
        assertEquals("0", reply.get("success").getAsString());
    }
}
