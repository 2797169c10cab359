/*
 * Posts a multipart form on a background thread, parses the JSON reply into status, message and
 * user fields, and passes them to an AuthListener. The listener receives onStart before the
 * request and onEnd after it. The result string is "1" only when the request and parsing finish
 * without an exception.
 */
package profile.net;

import app.network.BackgroundTask;
import app.network.Utils;

import auth.AuthListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AuthTask extends BackgroundTask {

    public final AuthListener listener;
    public final RequestBody body;
    public String status = "0";
    public String msg = "";
    public String userId = "";
    public String userName = "";
    public String userEmail = "";
    public String authId = "";

    public AuthTask(AuthListener listener, MultipartBody body) {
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
            // Each array entry overwrites the fields, so the last entry wins; an empty array still
            // yields "1" with status "0".
            for (int i = 0; i < jsonArray.length(); i++) {
                objJson = jsonArray.getJSONObject(i);

                status = objJson.getString("success");
                msg = objJson.getString("MSG");

                // When user_id is present, the other three keys must be present too, or getString
                // throws and the result stays "0"; fields read before the throw keep their values.
                if (objJson.has("user_id")) {
                    userId = objJson.getString("user_id");
                    userName = objJson.getString("user_name");
                    authId = objJson.getString("auth_id");
                    userEmail = objJson.getString("user_email");
                }
            }
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        String result = (String) o;
        listener.onEnd(result, status, msg, userId, userName, userEmail, authId);
    }
}
