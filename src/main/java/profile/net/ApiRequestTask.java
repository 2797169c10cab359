package profile.net;

import app.network.BackgroundTask;
import app.network.Utils;

import interfaces.FavoriteCallback;
import interfaces.ListRequestListener;

import items.HomeItem;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a request in the background. Built with a listener, the reply is one status entry: the
 * listener gets the parse result, its success value and its message. Built empty, with the public
 * fields set (get_home), the reply lists the home sections: callback gets them in items.
 */
public final class ApiRequestTask extends BackgroundTask {

    public FavoriteCallback listener;
    public ListRequestListener callback;
    public RequestBody requestBody;
    public ArrayList<HomeItem> items;
    public String message = "";
    public String status;

    public ApiRequestTask() {
        super(0);
        status = "1";
    }

    /**
     * Stays "0" until a reply entry supplies its success value.
     */
    public ApiRequestTask(FavoriteCallback listener, MultipartBody body, int kind) {
        super(kind);
        this.listener = listener;
        this.requestBody = body;
        status = "0";
    }

    @Override
    public final void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        } else {
            listener.onStart();
        }
    }

    @Override
    public final Object doInBackground(Object obj) {
        String response = "0";
        try {
            String json = Utils.postRequest(requestBody);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("LANTEVIK_APP");
            JSONObject objJson;
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);

                // A list reply holds the sections themselves, or one status entry on an error.
                if (callback == null || objJson.has("success")) {
                    status = objJson.getString("success");
                    message = objJson.getString("MSG");
                } else {
                    items.add(new HomeItem(objJson));
                }
            }
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        if (callback != null) {
            callback.onEnd((String) o, status, message, items);
        } else {
            listener.handleResponse((String) o, status, message);
        }
    }
}
