/*
 * Runs WallpaperAdHelper's interstitial, rewarded, banner and native-ad paths once for each
 * network name put in AdConfig.adNetwork. Idling Robolectric's main looper lets loads and show
 * callbacks arrive before each assertion. setUp builds a plain activity, marks the device online
 * and turns the ad features on, with interstitial interval 1 and counter 0. emptyAdSlots clears
 * the static loaded-ad fields between networks, so each network begins with nothing loaded.
 * Continuations record their position or action in lists, which are compared after idling; adsOff
 * turns ads off again after each test.
 */
package lantevik.hd.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.unity3d.ads.UnityAds;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adloader.RewardedAdLoader;
import adloaders.AdMobInterstitialLoader;
import adloaders.AdMobRewardLoader;
import adloaders.YandexInterstitialLoader;
import adlisteners.CreditStore;
import adlisteners.UnityShowListener;
import adlisteners.WallpaperAdHelper;
import adlisteners.YandexInterstitialListener;
import ads.FullscreenAdLoader;
import ads.StartAppRewardedLoader;
import ads.UnityRewardListener;
import app.adapter.CategoryAdapter;
import app.adapter.CategoryAdViewHolder;
import app.listeners.ReviewCallback;
import config.AdConfig;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;
import model.CategoryItem;
import unityinterstitial.UnityInterstitialLoader;
import unityrewarded.UnityRewardLoader;

/**
 * The ad paths of WallpaperAdHelper with AdConfig.adNetwork naming each network in turn, down to
 * the SDK stand-ins and back to the app's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A plain Activity built for each test, used as the context for the helpers, loaders and
     * layouts.
     */
    private Activity activity;

    /** The settings are shared statics: later test classes start with ads off, as a fresh app does. */
    @After
    public void adsOff() {
        AdConfig.adsActive = false;
    }

    @Before
    public void setUp() {
        // Built and set up before the flags are changed, so the activity is created under the
        // previous settings.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowseSupport.online(true);
        AdConfig.adsActive = true;
        AdConfig.interstitialEnabled = true;
        AdConfig.interstitialInterval = 1;
        AdConfig.interstitialCounter = 0;
        AdConfig.rewardAdEnabled = true;
        AdConfig.rewardCredit = 3;
        AdConfig.nativeCategoryEnabled = true;
        AdConfig.bannerHomeEnabled = true;
    }

    /**
     * Resets each network's static loaded-ad field, or its isLoaded flag, so the first show call
     * finds nothing loaded.
     */
    private static void emptyAdSlots() {
        AdMobInterstitialLoader.interstitialAd = null;
        AdMobRewardLoader.rewardedAd = null;
        YandexInterstitialLoader.interstitialAd = null;
        FullscreenAdLoader.applovinInterstitialAd = null;
        FullscreenAdLoader.wortiseInterstitialAd = null;
        FullscreenAdLoader.wortiseRewardedAd = null;
        RewardedAdLoader.startAppInterstitialAd = null;
        RewardedAdLoader.applovinRewardedAd = null;
        StartAppRewardedLoader.startAppRewardedAd = null;
        UnityInterstitialLoader.isLoaded = false;
        UnityRewardLoader.isLoaded = false;
    }

    @Test
    public void interstitialShowsOnEveryNetworkAndTheActionGoesOnAfterIt() {
        // Each network gets cleared slots, its own helper, and a list of continued positions;
        // initAdSdks runs before any show call.
        for (String network : new String[]{"admob", "meta", "unity", "applovin", "yandex", "ironsource", "startapp", "wortise"}) {
            emptyAdSlots();
            AdConfig.adNetwork = network;
            List<Integer> continued = new ArrayList<>();
            WallpaperAdHelper helper = new WallpaperAdHelper(activity, (position, id) -> continued.add(position));
            helper.initAdSdks();

            // Nothing is loaded yet: the action goes on at once and a load starts.
            helper.showInterstitialAd(1, "");
            assertEquals(network, List.of(1), continued);
            // Idling lets the load started above complete and fill this network's slot.
            shadowOf(getMainLooper()).idle();

            // Now the ad is shown; the action goes on only once it is closed.
            helper.showInterstitialAd(2, "");
            assertEquals(network, List.of(1), continued);
            // After idling, the shown ad has ended and position 2 has continued too.
            shadowOf(getMainLooper()).idle();
            assertEquals(network, List.of(1, 2), continued);
        }

        // A Yandex ad that fails to show is dropped for a new one, and the action goes on.
        YandexInterstitialLoader loader = new YandexInterstitialLoader(activity);
        // A Yandex ad is loaded first, so there is an existing one to be replaced.
        loader.loadAd();
        shadowOf(getMainLooper()).idle();
        InterstitialAd failed = YandexInterstitialLoader.interstitialAd;
        List<Integer> continued = new ArrayList<>();
        // The listener for position 3 gets the show failure directly: it must load a new ad and
        // run the continuation.
        new YandexInterstitialListener(new WallpaperAdHelper(activity, (position, id) -> continued.add(position)), 3, "", loader)
                .onAdFailedToShow(new AdError());
        shadowOf(getMainLooper()).idle();
        // A non-null slot holding a different object shows a new load filled it.
        assertNotNull(YandexInterstitialLoader.interstitialAd);
        assertNotSame(failed, YandexInterstitialLoader.interstitialAd);
        assertEquals(List.of(3), continued);
    }

    @Test
    public void premiumDownloadThroughARewardedAdAddsTheCreditThenDownloads() {
        // The reward warning is saved as seen and interstitials are switched off before any
        // network is tried.
        activity.getSharedPreferences("APPLICATION_ID_apps_settings", 0).edit()
                .putBoolean("is_reward_ad_warned", true).commit();
        AdConfig.interstitialEnabled = false;
        // The details activity is built but not created; its CreditStore and helper are assigned
        // by hand.
        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class).get();
        details.userManager = new CreditStore(details);
        for (String network : new String[]{"admob", "applovin", "unity", "startapp", "wortise"}) {
            emptyAdSlots();
            AdConfig.adNetwork = network;
            List<String> downloads = new ArrayList<>();
            details.apiClient = new WallpaperAdHelper(details, (position, action) -> downloads.add(action));
            // Each network's rewarded ad is loaded through its own loader; the default branch
            // covers wortise, the only other name in the list.
            switch (network) {
                case "admob" -> new AdMobRewardLoader(details).loadAd();
                case "applovin" -> new RewardedAdLoader(details, 2).loadAd();
                case "unity" -> UnityAds.load(AdConfig.unityRewardedId, new UnityRewardListener());
                case "startapp" -> new StartAppRewardedLoader(details).loadAd();
                default -> new FullscreenAdLoader(details, 2).loadAd();
            }
            shadowOf(getMainLooper()).idle();
            // Credit before the reward, the base for the plus-3 check.
            int credit = details.userManager.getCredit();

            details.apiClient.showRewardAdWithDialog(new ReviewCallback(details), "Download");
            shadowOf(getMainLooper()).idle();

            // A completed reward adds AdConfig.rewardCredit (3) and then runs the Download action
            // once.
            assertEquals(network, credit + 3, details.userManager.getCredit());
            assertEquals(network, List.of("Download"), downloads);
        }

        // A Unity video skipped before its end grants nothing, and the download waits.
        int credit = details.userManager.getCredit();
        List<String> downloads = new ArrayList<>();
        details.apiClient = new WallpaperAdHelper(details, (position, action) -> downloads.add(action));
        // Calling the listener with SKIPPED leaves the credit unchanged and records no download.
        new UnityShowListener(new UnityRewardLoader(0), new ReviewCallback(details), "Download")
                .onUnityAdsShowComplete("", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        shadowOf(getMainLooper()).idle();
        assertEquals(credit, details.userManager.getCredit());
        assertEquals(List.of(), downloads);
    }

    @Test
    public void bannerRowGetsTheBannerOfEveryNetwork() {
        // Collects each banner view's simple class name, in the order of the networks listed.
        List<String> banners = new ArrayList<>();
        for (String network : new String[]{"admob", "meta", "unity", "applovin", "yandex", "startapp", "ironsource", "wortise"}) {
            AdConfig.adNetwork = network;
            LinearLayout row = new LinearLayout(activity);
            // loadBannerAd adds exactly one child to the row, whose class is that network's banner
            // view.
            new WallpaperAdHelper(activity).loadBannerAd(row, "banner_home");
            assertEquals(network, 1, row.getChildCount());
            banners.add(row.getChildAt(0).getClass().getSimpleName());
        }
        // admob and meta both give a class named AdView.
        assertEquals(Arrays.asList("AdView", "AdView", "BannerView", "MaxAdView", "BannerAdView", "Banner",
                "IronSourceBannerLayout", "BannerAd"), banners);
    }

    @Test
    public void categoryAdRowIsFilledByTheNetworksNativeAd() {
        for (String network : new String[]{"startapp", "wortise"}) {
            AdConfig.adNetwork = network;
            List<CategoryItem> items = new ArrayList<>();
            // One null entry; its view type at position 0 yields a CategoryAdViewHolder.
            items.add(null);
            CategoryAdapter adapter = new CategoryAdapter(activity, items, null);
            CategoryAdViewHolder row = (CategoryAdViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            // After the native ad loads on the looper, the ad container holds one view and is
            // visible.
            shadowOf(getMainLooper()).idle();
            assertEquals(network, 1, row.adContainer.getChildCount());
            assertEquals(network, View.VISIBLE, row.adContainer.getVisibility());
        }
    }
}
