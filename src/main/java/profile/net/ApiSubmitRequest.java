package profile.net;

import app.network.BackgroundTask;
import app.network.Utils;

import interfaces.ListRequestListener;

import items.GifItem;

import java.util.ArrayList;

import model.CategoryItem;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a list request in the background. The reply holds the items themselves (wallpapers and
 * GIFs, or categories for cat_list; an empty page ends paging), or one status entry. The listener
 * gets the parse result, the status ("-1": account not activated), the message and the items.
 */
public final class ApiSubmitRequest extends BackgroundTask {

    public final ListRequestListener listener;
    public final RequestBody body;
    public final ArrayList<Object> items = new ArrayList<>();
    public String status = "1";
    public String message = "";

    public ApiSubmitRequest(ListRequestListener listener, MultipartBody body) {
        super(0);
        this.listener = listener;
        this.body = body;
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();
    }

    @Override
    public final Object doInBackground(Object obj) {
        String response = "0";
        try {
            String json = Utils.postRequest(body);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("LANTEVIK_APP");
            JSONObject objJson;
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);

                if (objJson.has("success")) {
                    status = objJson.getString("success");
                    message = objJson.getString("MSG");
                } else if (objJson.has("title")) {
                    items.add(new GifItem(objJson));
                } else {
                    items.add(new CategoryItem(objJson));
                }
            }
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        listener.onEnd((String) o, status, message, items);
    }
}
