package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class Utils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The backend's base address: MyApplication sets it from the string resource server_url. The
     * API is its api.php; the web pages sit beside it.
     */
    public static String serverUrl = "";

    /**
     * Posts the form to the backend and returns the reply's text.
     */
    public static String postRequest(RequestBody body) throws IOException {
        Request request = new Request.Builder().url(serverUrl + "api.php").post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
