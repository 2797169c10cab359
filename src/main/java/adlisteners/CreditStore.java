/*
 * Wraps one SharedPreferences file that holds login data, subscription state and the reward-ad
 * credit. Login strings pass through ParamEncryptor when stored and when read, while flags and the
 * credit are stored plain. The credit is cached in a field that the constructor and useCredit
 * refresh. getCredit returns only that cache, so a write made through another instance is seen
 * only after refreshCredit.
 */
package adlisteners;

import android.content.Context;
import android.content.SharedPreferences;

import crypto.ParamEncryptor;

/**
 * The app's stored session and settings, in the preferences file "APPLICATION_ID_apps_settings".
 * The user's strings (uid, name, mobile, email, profile, gender, auth_id, pass, loginType) are kept
 * encrypted; the flags (islogged, autologin, rem, firstopen, is_login, is_maintenance,
 * isSubscribed, isAds) and the reward credit ("reward_ad_credit") are plain.
 */
public final class CreditStore {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    /**
     * All three fields name the same preferences object, and editor is one shared Editor, so every
     * write method here goes through it.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public final ParamEncryptor encryptor;
    private int credit;

    public CreditStore(Context context) {
        sharedPreferences = preferences = prefs = context.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        encryptor = new ParamEncryptor(context);
        // Fills the credit cache so getCredit returns a stored value right after construction.
        refreshCredit();
    }

    public void setLoginDetails(String userId, String name, String mobile, String email, String profile, String gender,
                                String authId, boolean remember, String password, String loginType) {
        editor.putString("uid", encryptor.encrypt(userId));
        editor.putString("name", encryptor.encrypt(name));
        editor.putString("mobile", encryptor.encrypt(mobile));
        editor.putString("email", encryptor.encrypt(email));
        editor.putString("profile", encryptor.encrypt(profile));
        editor.putString("gender", encryptor.encrypt(gender));
        editor.putString("auth_id", encryptor.encrypt(authId));
        // Only rem is kept plain here. islogged is not written by this method, so isLogged stays
        // false until that key is set.
        editor.putBoolean("rem", remember);
        editor.putString("pass", encryptor.encrypt(password));
        editor.putString("loginType", encryptor.encrypt(loginType));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public void saveLogin(String userId, String name, String mobile, String email, String profile, String gender,
                          String authId, boolean remember, String password, String loginType) {
        setLoginDetails(userId, name, mobile, email, profile, gender, authId, remember, password, loginType);
    }

    public String getUserId() {
        return encryptor.decrypt(sharedPreferences.getString("uid", ""));
    }

    public String getUserID() {
        return getUserId();
    }

    public String getEmail() {
        return encryptor.decrypt(sharedPreferences.getString("email", ""));
    }

    public boolean isLogged() {
        return sharedPreferences.getBoolean("islogged", false);
    }

    public boolean isLoggedIn() {
        return isLogged();
    }

    public boolean getIsLogged() {
        return isLogged();
    }

    /**
     * Written only by a purchase; every user here is unpaid.
     */
    public boolean isSubscribed() {
        return sharedPreferences.getBoolean("isSubscribed", false);
    }

    public Boolean getIsSubscribed() {
        return isSubscribed();
    }

    public boolean isPremium() {
        return isSubscribed();
    }

    /**
     * The reward credit as last read by refreshCredit.
     */
    public int getCredit() {
        return credit;
    }

    public int getRewardCredit() {
        return getCredit();
    }

    public void refreshCredit() {
        // Defaults to 0 when no credit has been stored.
        credit = sharedPreferences.getInt("reward_ad_credit", 0);
    }

    public void refreshRewardCredit() {
        refreshCredit();
    }

    /**
     * Spends one credit.
     */
    public void useCredit() {
        // Writes the cached value minus one, so the cache must be current. For example, a cached 3
        // stores 2, and the refresh that follows reads 2 back from the already-updated in-memory
        // map.
        editor.putInt("reward_ad_credit", credit - 1);
        editor.apply();
        refreshCredit();
    }
}
