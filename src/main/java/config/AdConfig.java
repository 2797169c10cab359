package config;

import android.net.Uri;

import java.util.ArrayList;

import app.model.SubscriptionItem;

import app.model.ColorItem;
import inject.ProviderModule;
import items.GifItem;

/**
 * The app's settings from app_details (filled by AdManager.applySettings, from the reply or from
 * the stored copy) and the state screens hand to each other.
 */
public final class AdConfig {

    // app_details: update notice; the app's own version code is 21
    public static boolean isUpdate = false;
    public static int versionCode = 0;

    // ads
    public static boolean adsActive = false;
    public static String adNetwork = "";
    public static boolean interstitialEnabled = false;
    public static boolean isInterAd = false;
    public static int interstitialInterval = 0;
    public static int interstitialCounter = 0;
    public static boolean rewardAdEnabled = false;
    public static boolean isRewardAd = false;
    public static int rewardCredit = 0;
    public static boolean bannerHomeEnabled = false;
    public static boolean bannerPostEnabled = false;
    public static boolean bannerCategoryEnabled = false;
    public static boolean bannerSearchEnabled = false;
    public static boolean nativePostEnabled = false;
    public static boolean nativeCategoryEnabled = false;
    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobRewardedId = "";
    public static String admobNativeId = "";
    public static String applovinBannerId = "";
    public static String applovinInterstitialId = "";
    public static String applovinRewardedId = "";
    public static String applovinNativeId = "";
    public static String unityGameId = "";
    public static String unityBannerPlacement = "";
    public static String unityInterstitialPlacement = "";
    public static String unityInterstitialId = "";
    public static String unityRewardPlacement = "";
    public static String unityRewardedId = "";
    public static String yandexBannerId = "";
    public static String yandexInterstitialId = "";
    public static String startAppId = "";
    public static String ironSourceKey = "";
    public static String wortiseKey = "";
    public static String wortiseBannerId = "";
    public static String wortiseInterstitialId = "";
    public static String wortiseRewardedId = "";
    public static String wortiseNativeId = "";

    /**
     * Items between two native ad slots in a grid (native_position); screens round it up to an
     * even number. Three names, one value.
     */
    public static int columns = 6;
    public static int columnCount = 6;
    public static int gridColumns = 6;

    /**
     * The colour filter (ColorItem).
     */
    public static final ArrayList<ColorItem> colors = new ArrayList<>();
    /** The subscription plans of the backend's settings. */
    public static final ArrayList<SubscriptionItem> plans = new ArrayList<>();

    /**
     * The wallpapers a list hands to the details screen.
     */
    public static final ArrayList<GifItem> wallpapers = new ArrayList<>();

    /**
     * The GIFs a list hands to the GIF details screen.
     */
    public static final ArrayList<GifItem> gifList = new ArrayList<>();

    // the image being set as wallpaper (SetWallpaperActivity) and as live wallpaper
    public static Uri liveUri;

    // set by the theme setting, read by MainActivity.onResume (recreate once)
    public static boolean isRecreate = false;
    // set by a profile edit, read by ProfileActivity.onResume (reload once)
    public static boolean profileRefresh = false;

    // read into unused locals (MainActivity.updateMenuItems, TabsFragment); nothing sets them
    public static ProviderModule profileState;
    public static ProviderModule enabled;
}
