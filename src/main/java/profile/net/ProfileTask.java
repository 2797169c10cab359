/*
 * Posts a multipart form on a background thread and parses the JSON reply in one of two modes,
 * chosen by the constructor. In mode 0 the reply is a user profile. onPreExecute shows a loading
 * dialog, and onPostExecute dismisses it, stores the profile encrypted in the activity's
 * CreditStore and refreshes the name, email and image views. In mode 1 the reply holds wallpaper
 * statistics, which are forwarded to a DetailsListener. The five string fields carry values from
 * doInBackground to onPostExecute.
 */
package profile.net;

import app.listeners.ProfileHolder;
import app.listeners.ViewVisibilityCallback;
import app.network.BackgroundTask;
import app.network.Utils;

import details.DetailsListener;

import dialog.LoadingDialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import com.squareup.picasso.Picasso;

import adlisteners.CreditStore;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.ProfileActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import crypto.ParamEncryptor;

public final class ProfileTask extends BackgroundTask {

    // 0: user profile request, 1: wallpaper stats request
    public final int mode;
    /**
     * This is a ProfileHolder in mode 0 or a DetailsListener in mode 1; the casts in the callbacks
     * rely on mode matching the constructor that was used.
     */
    public final Object target;
    public final RequestBody body;
    public String status = "";
    public String userName = "";
    public String userEmail = "";
    public String mobile = "";
    public String profileImg = "";

    /**
     * status keeps its empty-string default here, so a stats request that yields no entries
     * reports status "" to the listener.
     */
    public ProfileTask(DetailsListener target, MultipartBody body) {
        super(0);
        this.mode = 1;
        this.target = target;
        this.body = body;
    }

    /**
     * status starts at "0", so an empty reply array reaches onPostExecute as a failed status and
     * leads to logout.
     */
    public ProfileTask(ProfileHolder target, MultipartBody body) {
        super(0);
        this.mode = 0;
        this.status = "0";
        this.target = target;
        this.body = body;
    }

    @Override
    public final void onPreExecute() {
        if (mode == 0) {
            LoadingDialog.show(((ProfileHolder) target).activity.activityInstance);
        }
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

                switch (mode) {
                    case 0 -> {
                        status = objJson.getString("success");
                        // The user_id value is discarded, but getString throws when the key is
                        // absent, so a reply without it leaves the result at "0".
                        objJson.getString("user_id");
                        userName = objJson.getString("user_name");
                        userEmail = objJson.getString("user_email");
                        if (objJson.has("user_phone")) {
                            mobile = objJson.getString("user_phone");
                        }
                        if (objJson.has("user_gender")) {
                            objJson.getString("user_gender");
                        }
                        if (objJson.has("profile_img")) {
                            profileImg = objJson.getString("profile_img");
                        }
                    }
                    // Mode 1 reuses the profile fields: total_download goes to status, resolution
                    // to userName, size to userEmail, total_set to mobile and total_share to
                    // profileImg. For example, a total_download of "12" reaches the listener as
                    // its status argument "12".
                    default -> {
                        status = objJson.getString("total_download");
                        userName = objJson.getString("resolution");
                        userEmail = objJson.getString("size");
                        mobile = objJson.getString("total_set");
                        profileImg = objJson.getString("total_share");
                    }
                }
            }
            // This line is reached only when every entry parsed; when the array has several
            // entries, the last entry's values are the ones kept.
            response = "1";
        } catch (Exception ignored) {

        }
        return response;
    }

    @Override
    public final void onPostExecute(Object o) {
        String result = (String) o;
        switch (mode) {
            case 0 -> {
                ProfileActivity activity = ((ProfileHolder) target).activity;
                // The dialog is dismissed before the finishing check, so it closes even when the
                // activity is going away.
                LoadingDialog.dismiss();
                if (!activity.isFinishing()) {
                    if (result.equals("1")) {
                        if (status.equals("1")) {
                            // store the returned profile encrypted, then refresh the header views
                            CreditStore store = activity.creditStore;
                            ParamEncryptor encryptor = store.encryptor;
                            SharedPreferences.Editor editor = store.editor;
                            editor.putString("name", encryptor.encrypt(userName));
                            editor.apply();
                            editor.putString("email", encryptor.encrypt(userEmail));
                            editor.apply();
                            editor.putString("mobile", encryptor.encrypt(mobile));
                            editor.apply();
                            if (profileImg != null) {
                                // Spaces become %20 so the stored value can be loaded as a URL;
                                // for example, "a b.jpg" is stored as "a%20b.jpg".
                                editor.putString("profile", encryptor.encrypt(profileImg.replace(" ", "%20")));
                                editor.apply();
                            }
                            SharedPreferences prefs = store.prefs;
                            activity.nameText.setText(encryptor.decrypt(prefs.getString("name", "")));
                            activity.emailText.setText(store.getEmail());
                            // The image load is skipped when the stored profile value decrypts to
                            // an empty string.
                            if (!encryptor.decrypt(prefs.getString("profile", "")).isEmpty()) {
                                activity.findViewById(R.id.pd_load_image).setVisibility(View.VISIBLE);
                                Picasso.get().load(encryptor.decrypt(prefs.getString("profile", "")))
                                        .placeholder(R.drawable.ic_user_rounded)
                                        .error(R.drawable.ic_user_rounded)
                                        .into(activity.mProfileImage, new ViewVisibilityCallback(activity, 0));
                            }
                        } else {
                            // A reply whose success value is not "1" logs the user out through the
                            // activity's apiClient.
                            activity.apiClient.logout(activity, activity.creditStore);
                        }
                    } else {
                        // This branch runs when the request or parsing threw, so no stored profile
                        // value is changed.
                        Toasty.makeText(activity, activity.getString(R.string.error_try_again), Toast.LENGTH_SHORT);
                    }
                }
            }
            default -> ((DetailsListener) target).onEnd(result, status, userName, userEmail, mobile, profileImg);
        }
    }
}
