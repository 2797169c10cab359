/*
 * Runs the login post on a worker thread and parses the reply's LANTEVIK_APP array into the public
 * fields. onPostExecute then hands those fields to the listener, so doInBackground must have
 * written them before they are read.
 */
package profile.net;

import app.network.BackgroundTask;
import app.network.Utils;

import interfaces.LoginListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts user_login. The listener gets onStart before the request and afterwards the parse
 * result, the success value, the message and the user's id, name, profile image, phone and gender.
 */
public final class LoginRequestTask extends BackgroundTask {

    public final LoginListener listener;
    public final RequestBody body;
    /**
     * The defaults ("0" and empty strings) reach the listener unchanged when the request or the
     * parse fails before any entry is read.
     */
    public String status = "0";
    public String msg = "";
    public String userId = "";
    public String userName = "";
    public String profileImg = "";
    public String userPhone = "";
    public String userGender = "";

    public LoginRequestTask(LoginListener listener, MultipartBody body) {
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

                // Each entry overwrites status and msg, so when there are several entries the last
                // one wins. getString throws on a missing key, which ends the parse with response
                // "0".
                status = objJson.getString("success");
                msg = objJson.getString("MSG");

                // A refused login carries only the status and the message.
                if (objJson.has("user_id")) {
                    userId = objJson.getString("user_id");
                    userName = objJson.getString("user_name");
                    profileImg = objJson.getString("profile_img");
                    userPhone = objJson.getString("user_phone");
                    userGender = objJson.getString("user_gender");
                }
            }
            // This is reached only after every entry has parsed. On any exception (network, bad
            // JSON, missing key) the listener gets "0" and only the fields set up to that point.
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        listener.onEnd((String) o, status, msg, userId, userName, profileImg, userPhone, userGender);
    }
}
