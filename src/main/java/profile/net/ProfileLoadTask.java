package profile.net;

import android.app.Activity;
import android.content.SharedPreferences;

import app.network.BackgroundTask;
import app.network.Utils;

import interfaces.FavoriteCallback;

import adlisteners.AdManager;
import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts app_details and reads the app's settings from the reply: they fill AdConfig, the
 * maintenance and login-first flags of the preferences, and the stored copy that an offline start
 * loads. The listener gets onStart, then the parse result, the package verdict (-1 or -2: the
 * package name was refused) and the message.
 */
public final class ProfileLoadTask extends BackgroundTask {

    public final Activity activity;
    public final FavoriteCallback listener;
    public final RequestBody body;
    /**
     * Stays "0" until a reply entry supplies its success value.
     */
    public String status = "0";
    public String msg = "";

    public ProfileLoadTask(Activity activity, FavoriteCallback listener) {
        super(0);
        this.activity = activity;
        this.listener = listener;
        this.body = new WallpaperAdHelper(activity).buildRequestBody("app_details", 0, "", "", "",
                new CreditStore(activity).getUserId(), "", "", "", "", "", "", "", null);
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

                status = objJson.getString("success");
                msg = objJson.getString("MSG");

                // The settings come with every verdict, so they are kept even when the package
                // name is refused.
                AdManager.applySettings(objJson);
                SharedPreferences.Editor editor = new CreditStore(activity).editor;
                editor.putBoolean("is_maintenance", objJson.getString("is_maintenance").equals("true"));
                editor.putBoolean("is_login", objJson.getString("is_login").equals("true"));
                editor.putBoolean("is_google", objJson.getString("is_google").equals("true"));
                editor.apply();
                AdManager adManager = new AdManager(activity);
                adManager.saveAbout(objJson.toString());
                adManager.close();
            }
            response = "1";
        } catch (Exception ignored) {}
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        listener.handleResponse((String) o, status, msg);
    }
}
