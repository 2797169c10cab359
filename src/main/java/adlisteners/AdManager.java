/*
 * Stores the settings object from an app_details reply as JSON text in a one-row SQLite table and
 * copies its fields into the static AdConfig. saveAbout writes the raw text under id 1. getAbout
 * reads that row back, parses it and hands it to applySettings, which overwrites AdConfig's flags,
 * ad ids, colors and subscription plans. refresh calls getAbout but tolerates an empty table or
 * bad JSON. applySettings is static, so a fresh network reply can be applied without touching the
 * database.
 */
package adlisteners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ColorItem;
import app.model.SubscriptionItem;
import config.AdConfig;

/**
 * Keeps the last app_details settings (the "about" row) in a local database, so that an offline
 * start can load them into AdConfig again.
 */
public final class AdManager extends SQLiteOpenHelper {

    public AdManager(Context context) {
        // Opens app_settings.db at schema version 1 with the default cursor factory; the file is
        // not touched until a readable or writable database is first requested.
        super(context, "app_settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file is first created; the table holds at most
        // one row because saveAbout always writes id 1.
        db.execSQL("CREATE TABLE about (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the settings object of an app_details reply, replacing the one before.
     */
    public void saveAbout(String settings) {
        ContentValues values = new ContentValues();
        // The fixed id 1 together with CONFLICT_REPLACE makes each save overwrite the previous row
        // instead of adding another.
        values.put("id", 1);
        values.put("data", settings);
        getWritableDatabase().insertWithOnConflict("about", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Loads the stored settings into AdConfig; throws when none were ever stored.
     */
    public void getAbout() throws JSONException {
        // Try-with-resources closes the cursor even when parsing or applySettings throws.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM about WHERE id = ?", new String[]{"1"})) {
            if (!cursor.moveToFirst()) {
                throw new IllegalStateException("No stored settings");
            }
            // A JSONException here means malformed stored text or a missing key; because
            // applySettings assigns field by field, AdConfig may already hold some new values when
            // it is thrown.
            applySettings(new JSONObject(cursor.getString(0)));
        }
    }

    /**
     * Loads the stored settings into AdConfig again, if there are any.
     */
    public void refresh() {
        try {
            // Only a missing row or a JSON error is swallowed; a NumberFormatException from
            // applySettings still reaches the caller.
            getAbout();
        } catch (IllegalStateException | JSONException ignored) {
        }
    }

    /**
     * Opens the database for writing, creating it on first use.
     */
    public void prepare() {
        // The first call runs onCreate, so the about table exists before saveAbout or getAbout
        // run.
        getWritableDatabase();
    }

    /**
     * Fills AdConfig from the fields of an app_details settings object.
     */
    public static void applySettings(JSONObject settings) throws JSONException {
        // Every key is required: getString throws JSONException when one is absent, and since
        // fields are assigned in order, a failure leaves the earlier ones updated. A flag is on
        // only for the exact text "true"; "1" or "TRUE" turn it off.
        AdConfig.isUpdate = settings.getString("is_update").equals("true");
        // parseInt throws NumberFormatException for non-numeric text such as "12a".
        AdConfig.versionCode = Integer.parseInt(settings.getString("version_code"));
        AdConfig.adsActive = settings.getString("ads_status").equals("true");
        AdConfig.adNetwork = settings.getString("ad_network");
        AdConfig.interstitialEnabled = AdConfig.isInterAd = settings.getString("interstitial_ad").equals("true");
        AdConfig.interstitialInterval = Integer.parseInt(settings.getString("interstitial_ad_click"));
        AdConfig.rewardAdEnabled = AdConfig.isRewardAd = settings.getString("reward_ad").equals("true");
        AdConfig.rewardCredit = Integer.parseInt(settings.getString("reward_credit"));
        AdConfig.bannerHomeEnabled = settings.getString("banner_home").equals("true");
        AdConfig.bannerPostEnabled = settings.getString("banner_post").equals("true");
        AdConfig.bannerCategoryEnabled = settings.getString("banner_category").equals("true");
        AdConfig.bannerSearchEnabled = settings.getString("banner_search").equals("true");
        AdConfig.nativePostEnabled = settings.getString("native_post").equals("true");
        AdConfig.nativeCategoryEnabled = settings.getString("native_category").equals("true");
        // One value feeds three AdConfig fields; for example, "3" sets columns, columnCount and
        // gridColumns to 3.
        AdConfig.columns = AdConfig.columnCount = AdConfig.gridColumns = Integer.parseInt(settings.getString("native_position"));
        AdConfig.admobBannerId = settings.getString("admob_banner_id");
        AdConfig.admobInterstitialId = settings.getString("admob_interstitial_id");
        AdConfig.admobRewardedId = settings.getString("admob_rewarded_id");
        AdConfig.admobNativeId = settings.getString("admob_native_id");
        AdConfig.applovinBannerId = settings.getString("applovin_banner_id");
        AdConfig.applovinInterstitialId = settings.getString("applovin_interstitial_id");
        AdConfig.applovinRewardedId = settings.getString("applovin_rewarded_id");
        AdConfig.applovinNativeId = settings.getString("applovin_native_id");
        AdConfig.unityGameId = settings.getString("unity_game_id");
        AdConfig.unityBannerPlacement = settings.getString("unity_banner_placement");
        AdConfig.unityInterstitialPlacement = AdConfig.unityInterstitialId = settings.getString("unity_interstitial_placement");
        AdConfig.unityRewardPlacement = AdConfig.unityRewardedId = settings.getString("unity_reward_placement");
        AdConfig.yandexBannerId = settings.getString("yandex_banner_id");
        AdConfig.yandexInterstitialId = settings.getString("yandex_interstitial_id");
        AdConfig.startAppId = settings.getString("startapp_id");
        AdConfig.ironSourceKey = settings.getString("ironsource_key");
        AdConfig.wortiseKey = settings.getString("wortise_key");
        AdConfig.wortiseBannerId = settings.getString("wortise_banner_id");
        AdConfig.wortiseInterstitialId = settings.getString("wortise_interstitial_id");
        AdConfig.wortiseRewardedId = settings.getString("wortise_rewarded_id");
        AdConfig.wortiseNativeId = settings.getString("wortise_native_id");
        JSONArray colors = settings.getJSONArray("colors");
        // The list is cleared before the loop, so after the loop completes it holds exactly the
        // reply's colors; an empty array leaves it empty.
        AdConfig.colors.clear();
        for (int i = 0; i < colors.length(); i++) {
            AdConfig.colors.add(new ColorItem(colors.getJSONObject(i)));
        }
        JSONArray plans = settings.getJSONArray("subscription_plans");
        AdConfig.plans.clear();
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            // The displayed price joins price and currency code with a space, so "4.99" and "USD"
            // give "4.99 USD"; the currency code is also passed on its own.
            AdConfig.plans.add(new SubscriptionItem(plan.getString("id"), plan.getString("product_id"), plan.getString("name"),
                    plan.getString("duration"), plan.getString("price") + " " + plan.getString("currency_code"),
                    plan.getString("currency_code"), plan.getString("days")));
        }
    }
}
