/*
 * Runs the notification post on a worker thread. Each entry of the reply's LANTEVIK_APP array
 * either sets the status and message or becomes a NotificationModel in items. onPostExecute passes
 * the parse result and these fields to the listener on the main thread.
 */
package profile.net;

import app.network.BackgroundTask;
import app.network.Utils;

import interfaces.ListRequestListener;

import java.util.ArrayList;

import model.NotificationModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts get_notification in the background. The reply lists the notifications (an empty page ends
 * paging), or holds one status entry. The listener gets the parse result, the status, the message
 * and the notifications.
 */
public final class NotificationRequestTask extends BackgroundTask {

    public final ListRequestListener listener;
    public final RequestBody body;
    /**
     * The list is filled in place. If an exception stops the parse partway, the models already
     * added are still handed over, with result "0".
     */
    public final ArrayList<NotificationModel> items = new ArrayList<>();
    /**
     * Starting at "1" means a page of notifications with no status entry reports success. An empty
     * array also gives "1" with no items.
     */
    public String status = "1";
    public String message = "";

    public NotificationRequestTask(ListRequestListener listener, MultipartBody body) {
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

                // Only the presence of "success" tells a status entry from a notification. Any
                // object carrying that key is read as status.
                if (objJson.has("success")) {
                    status = objJson.getString("success");
                    message = objJson.getString("MSG");
                } else {
                    items.add(new NotificationModel(objJson));
                }
            }
            // Skipped on any failure, so a "1" result means every entry parsed.
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        listener.onEnd((String) o, status, message, items);
    }
}
