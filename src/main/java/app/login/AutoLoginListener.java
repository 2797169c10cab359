package app.login;

import android.content.SharedPreferences;
import android.view.View;

import adlisteners.CreditStore;
import crypto.ParamEncryptor;
import interfaces.LoginListener;
import lantevik.hd.wallpaper.activity.LauncherActivity;

/**
 * Kind 13: the reply to the automatic sign-in that LauncherActivity.loginUser sends with the stored
 * account. Either way the launch then goes on through scheduleRetry.
 */
public final class AutoLoginListener implements LoginListener {

    public final LauncherActivity activity;
    /** Not read by kind 13. */
    public final boolean flag;
    public final String authId;
    public final String loginType;
    public final int kind;

    public AutoLoginListener(LauncherActivity activity, boolean flag, String authId, String loginType, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.authId = authId;
        this.loginType = loginType;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String success, String status, String message, String userId, String userName,
                        String profileImage, String userMobile, String userGender) {
        if (activity.isFinishing()) {
            return;
        }
        CreditStore store = activity.preferences;
        SharedPreferences prefs = (SharedPreferences) store.sharedPreferences;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
        if (success.equals("1") && status.equals("1")) {
            // The session takes the server's current profile; the remembered flag and password
            // stay as they were stored.
            store.setLoginDetails(userId, userName, userMobile, store.getEmail(), profileImage, userGender, authId,
                    prefs.getBoolean("rem", false), ((ParamEncryptor) store.encryptor).decrypt(prefs.getString("pass", "")),
                    loginType);
            editor.putBoolean("islogged", true);
        } else {
            // The stored account no longer signs in (or no reply came): this launch goes on signed
            // out, and later launches do not try again, as when loginUser finds no network.
            editor.putBoolean("islogged", false);
            editor.putBoolean("autologin", false);
        }
        editor.apply();
        activity.scheduleRetry();
    }
}
