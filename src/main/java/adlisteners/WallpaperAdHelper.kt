/*
 * Gathers the app's ad handling and a few unrelated chores around one Context. Before any ad, it
 * checks a remote ad switch in AdConfig, the consent status, a stored subscription flag and often
 * the network. Then it starts the configured network's SDK, puts a banner into a caller's layout,
 * or shows an interstitial or rewarded ad kept in a loader's static field. A ready ad is shown
 * with a listener that gets this helper plus the caller's position or id; otherwise a reload
 * starts and the caller is told at once. It also logs out, builds Base64 multipart bodies for
 * server helpers, and starts and saves image downloads.
 */
package adlisteners

import listeners.AdCloseListener

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.nemosofts.material.SmoothCheckBox
import androidx.nemosofts.material.SmoothCheckBoxHandler

import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.wortise.ads.WortiseSdk
import com.wortise.ads.banner.BannerAd
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import adloaders.AdMobRewardLoader
import ads.StartAppRewardedLoader
import ads.UnityRewardListener
import ads.FullscreenAdLoader
import adloaders.AdMobInterstitialLoader
import adloaders.YandexInterstitialLoader
import ads.UnityInterstitialListener

import adloader.RewardedAdLoader
import unityrewarded.UnityRewardLoader
import unityinterstitial.UnityInterstitialLoader
import com.google.android.material.snackbar.Snackbar
import crypto.ParamEncryptor
import config.AdConfig
import interfaces.InterstitialCallback
import interfaces.RewardCallback
import levelplay.IronSourceListener
import app.listeners.ClickHandler
import app.ui.dialog.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays

import javax.net.ssl.HttpsURLConnection

import lantevik.hd.wallpaper.R
import lantevik.hd.wallpaper.activity.SignInActivity
import lantevik.hd.wallpaper.activity.WebActivity

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WallpaperAdHelper {

    /**
     * Used for preferences, resources, SDK calls and starting activities. It is cast to Activity
     * by clickLogin, the interstitial and rewarded show paths, the dialog and the Unity and
     * ironsource banners, so those paths throw ClassCastException unless it is an Activity.
     */
    val context: Context
    /**
     * Public reward state on this helper; none of the methods in this class set or read it.
     */
    @JvmField var rewardEarned = false
    /**
     * Only the two-argument constructor sets it. With the one-argument constructor it stays null,
     * and showInterstitialAd would throw at its first callback!! call.
     */
    @JvmField var callback: InterstitialCallback? = null

    /**
     * True only when ads are active, consent is not REQUIRED, the user is not subscribed and
     * postType names an enabled slot. Consent is read through the context parameter but
     * preferences through this.context. Example: an unsubscribed user with "category_native" gets
     * AdConfig.nativeCategoryEnabled; a subscribed user gets false for any postType.
     */
    fun isNativeAdEnabled(context: Context, postType: String): Boolean {
        // The three accepted statuses leave REQUIRED as the only one that blocks ads, so UNKNOWN,
        // the state before consent is gathered, still allows them.
        if (!AdConfig.adsActive || !(UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED || UserMessagingPlatform.getConsentInformation(
                context
            ).consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || UserMessagingPlatform.getConsentInformation(
                context
            ).consentStatus == ConsentInformation.ConsentStatus.UNKNOWN)
        ) {
            return false
        }
        val paramEncryptor = ParamEncryptor(this.context)
        // Mode 0 is MODE_PRIVATE. A missing "isSubscribed" key defaults to false, so a fresh
        // install counts as not subscribed and ads stay on.
        val sharedPreferences = this.context.getSharedPreferences("APPLICATION_ID_apps_settings", 0)
        sharedPreferences.edit()
        if (!sharedPreferences.getBoolean("isSubscribed", false)) {
            // Any postType other than the two listed returns false, so a misspelled slot name
            // silently hides the native ad.
            return when (postType) {
                "post_native" -> AdConfig.nativePostEnabled
                "category_native" -> AdConfig.nativeCategoryEnabled
                else -> false
            }
        }
        return false
    }

    /**
     * WebActivity.init(context) runs on every construction, in both constructors, before any other
     * method can be called.
     */
    constructor(context: Context) {
        this.context = context
        WebActivity.init(context)
    }

    /**
     * Use this constructor wherever showInterstitialAd is called, because every path of that
     * method ends in a call on the callback.
     */
    constructor(context: Context, callback: InterstitialCallback?) {
        this.context = context
        this.callback = callback
        WebActivity.init(context)
    }

    /**
     * Keys compared with AdConfig.adNetwork by exact string match. "meta" is handled as admob with
     * an extra mediation bundle for banners and shares admob's interstitial path. A value matching
     * none of these gets no SDK init and no banner, and the show methods fall through to their
     * callbacks.
     */
    object AdNetwork {
        const val ADMOB = "admob"
        const val YANDEX_ADS = "yandex"
        const val APPLOVIN = "applovin"
        const val IRONSOURCE = "ironsource"
        const val STARTAPP = "startapp"
        const val UNITY = "unity"
        const val ADMOB_META = "meta"
        const val WORTISE = "wortise"
    }

    /**
     * Toggles the login state: a logged-in user is logged out and shown a toast, and anyone else
     * is sent to SignInActivity marked as coming from "app".
     */
    fun clickLogin() {
        val sharedPref = CreditStore(context)
        if (sharedPref.isLogged()) {
            // The cast throws ClassCastException when the helper was built with a non-Activity
            // context.
            logout(context as Activity, sharedPref)
            Toast.makeText(context, context.getString(R.string.logout_success), Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(context, SignInActivity::class.java)
            intent.putExtra("from", "app")
            context.startActivity(intent)
        }
    }

    /**
     * The stored loginType is encrypted, so it is decrypted before comparing with "Google"; only
     * that login type also signs out of Firebase. The flags and login details are then cleared
     * before the sign-in screen is started, so the next screen sees a logged-out state.
     */
    fun logout(activity: Activity, sharedPref: CreditStore) {
        val loginType = sharedPref.sharedPreferences.getString("loginType", "")
        if (sharedPref.encryptor.decrypt(loginType) == "Google") {
            FirebaseAuth.getInstance().signOut()
        }
        val editor = sharedPref.editor
        // Autologin is switched off as well, so the next launch does not sign the user straight
        // back in; each apply queues its own write.
        editor.putBoolean("autologin", false)
        editor.apply()
        editor.putBoolean("islogged", false)
        editor.apply()
        sharedPref.setLoginDetails("", "", "", "", "", "", "", false, "", "Normal")
        val intent = Intent(context, SignInActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens from
        // the logged-in session; finish() then also closes the calling activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("from", "")
        context.startActivity(intent)
        activity.finish()
    }

    /**
     * Starts only the SDK named by AdConfig.adNetwork, and must run before loadBannerAd or either
     * show method for that network to have ads. The applovin and wortise branches check whether
     * their SDK is already initialized; the others call their init again on each run.
     */
    fun initAdSdks() {
        if (AdNetwork.ADMOB == AdConfig.adNetwork ||
            AdNetwork.ADMOB_META == AdConfig.adNetwork
        ) {
            MobileAds.initialize(
                context,
                AdInitListener()
            )
        }

        if (AdNetwork.STARTAPP == AdConfig.adNetwork) {
            // Splash ads are disabled right after init. The consent call that follows passes true
            // unless the UMP status is REQUIRED, with the current time in milliseconds as its
            // timestamp.
            StartAppSDK.init(context, AdConfig.startAppId, false)
            StartAppAd.disableSplash()
            StartAppSDK.setUserConsent(
                context, "pas", System.currentTimeMillis(),
                (UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED || UserMessagingPlatform.getConsentInformation(
                    context
                ).consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || UserMessagingPlatform.getConsentInformation(
                    context
                ).consentStatus == ConsentInformation.ConsentStatus.UNKNOWN)
            )
        }

        if (AdNetwork.APPLOVIN == AdConfig.adNetwork) {
            // Mediation provider and test device ids are set only on the first init, because the
            // whole block is skipped once the SDK reports itself initialized.
            if (!AppLovinSdk.getInstance(context).isInitialized) {
                AppLovinSdk.initializeSdk(context)
                AppLovinSdk.getInstance(context).mediationProvider = "max"
                AppLovinSdk.getInstance(context).settings.setTestDeviceAdvertisingIds(
                    Arrays.asList(
                        "656822d9-18de-4120-994e-44d4245a4d63",
                        "249d75a2-1ef2-8ff9-8885-c50384843a66"
                    )
                )
            }
        }

        if (AdNetwork.IRONSOURCE == AdConfig.adNetwork) {
            // An empty init listener: nothing waits for ironsource to finish starting.
            IronSource.init(context, AdConfig.ironSourceKey) {}
        }

        if (AdNetwork.UNITY == AdConfig.adNetwork) {
            // The third argument is UnityAds' test-mode flag, passed here as true;
            // UnityInitListener receives the init result.
            UnityAds.initialize(context, AdConfig.unityGameId, true, UnityInitListener())
        }

        if (AdNetwork.YANDEX_ADS == AdConfig.adNetwork) {
            // Fully qualified because the Google MobileAds class already owns the short name in
            // this file.
            com.yandex.mobile.ads.common.MobileAds.initialize(context) {}
        }

        if (AdNetwork.WORTISE == AdConfig.adNetwork && !WortiseSdk.isInitialized()) {
            WortiseSdk.initialize(context, AdConfig.wortiseKey)
        }
    }

    /**
     * True only when a ConnectivityManager exists, there is an active network and that network
     * advertises the INTERNET capability. A null at any step gives false. The capability is not
     * proof of working access, so a network that claims internet but has none still counts as
     * connected.
     */
    val isNetworkConnected: Boolean
        get() {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null) {
                val network =
                    cm.activeNetwork
                if (network != null) {
                    val capabilities =
                        cm.getNetworkCapabilities(network)
                    return capabilities != null &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
            return false
        }

    /**
     * Adds one banner view to bannerAdContainer, after checks on the network, ads active, consent,
     * subscription and the per-screen flag. Each call adds a new view, so calling it twice on one
     * container stacks two banners. Example: "banner_home" with AdConfig.bannerHomeEnabled false
     * adds nothing.
     */
    fun loadBannerAd(bannerAdContainer: LinearLayout, postType: String) {
        var bannerAdEnabled = false

        if (isNetworkConnected && AdConfig.adsActive && (UserMessagingPlatform.getConsentInformation(
                context
            ).consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                    || UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation
                .ConsentStatus.NOT_REQUIRED
                    || UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation
                .ConsentStatus.UNKNOWN)
        ) {
            val paramEncryptor = ParamEncryptor(context)
            val sharedPreferences =
                context.getSharedPreferences("APPLICATION_ID_apps_settings", 0)
            sharedPreferences.edit()
            // A subscribed user turns bannerAdEnabled off here, and the per-screen check below is
            // then skipped.
            bannerAdEnabled = !sharedPreferences.getBoolean("isSubscribed", false)

            if (bannerAdEnabled) {
                // Unlike isNativeAdEnabled, an unlisted screen name falls to true, so any other
                // postType shows a banner when the other checks pass.
                bannerAdEnabled = when (postType) {
                    "search_page" -> AdConfig.bannerSearchEnabled
                    "category_details" -> AdConfig.bannerCategoryEnabled
                    "banner_home" -> AdConfig.bannerHomeEnabled
                    "post_details" -> AdConfig.bannerPostEnabled
                    else -> true
                }
            }

            if (bannerAdEnabled) {
                when (AdConfig.adNetwork) {
                    AdNetwork.ADMOB, AdNetwork.ADMOB_META -> {
                        // The same empty bundle goes to the AdMob adapter and, for "meta", also to
                        // the Facebook mediation adapter.
                        val extras = Bundle()
                        val adMobView: BaseAdView = AdView(context)
                        val adRequest: com.google.android.gms.ads.AdRequest = if (AdNetwork.ADMOB == AdConfig.adNetwork) {
                            com.google.android.gms.ads.AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                .build()
                        } else {
                            com.google.android.gms.ads.AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                .addNetworkExtrasBundle(FacebookMediationAdapter::class.java, extras)
                                .build()
                        }
                        // Unit id and size are set before loadAd, since the Google AdView needs
                        // both before it can load. The view is added to the container before
                        // loading so it can render when the ad arrives.
                        adMobView.setAdUnitId(AdConfig.admobBannerId)
                        adMobView.setAdSize(AdSize.BANNER)
                        bannerAdContainer.addView(adMobView)
                        adMobView.loadAd(adRequest)
                    }

                    AdNetwork.UNITY -> {
                        // Fixed 320 by 50 banner, and the constructor needs the context as an
                        // Activity.
                        val unityBanner =
                            BannerView(
                                context as Activity,
                                AdConfig.unityBannerPlacement,
                                UnityBannerSize(320, 50)
                            )
                        bannerAdContainer.addView(unityBanner)
                        unityBanner.load()
                    }

                    AdNetwork.APPLOVIN -> {
                        val maxAdView =
                            MaxAdView(AdConfig.applovinBannerId, context)
                        // banner_height is resolved to pixels, so the MAX banner is full width at
                        // the height set in resources.
                        val mHeight =
                            context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        maxAdView.layoutParams =
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight)
                        bannerAdContainer.addView(maxAdView)
                        maxAdView.loadAd()
                    }

                    AdNetwork.YANDEX_ADS -> {
                        val mAdView =
                            BannerAdView(context)
                        // Same full-width, banner_height layout as the applovin branch; the Yandex
                        // request carries no extra parameters.
                        val mHeight =
                            context.resources.getDimensionPixelSize(R.dimen.banner_height)
                        mAdView.setLayoutParams(
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                mHeight
                            )
                        )
                        mAdView.setAdUnitId(AdConfig.yandexBannerId)
                        val adRequest =
                            AdRequest.Builder().build()
                        bannerAdContainer.addView(mAdView)
                        mAdView.loadAd(adRequest)
                    }

                    AdNetwork.STARTAPP -> {
                        val startAppAd =
                            Banner(context)
                        // Full width; WRAP_CONTENT lets the StartApp banner set its own height.
                        startAppAd.layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        bannerAdContainer.addView(startAppAd)
                        startAppAd.loadAd()
                    }

                    AdNetwork.IRONSOURCE -> {
                        // createBanner needs an Activity, and loadBanner fills the layout after it
                        // has been added to the container.
                        val mIronBannerLayout =
                            IronSource.createBanner(context as Activity, ISBannerSize.BANNER)
                        bannerAdContainer.addView(mIronBannerLayout)
                        IronSource.loadBanner(mIronBannerLayout)
                    }

                    AdNetwork.WORTISE -> {
                        val bannerView = BannerAd(context)
                        // Fixed 50-height size; the unit id must be set before loadAd.
                        bannerView.setAdSize(com.wortise.ads.AdSize.HEIGHT_50)
                        bannerView.setAdUnitId(AdConfig.wortiseBannerId)
                        bannerAdContainer.addView(bannerView)
                        bannerView.loadAd()
                    }
                }
            }
        }
    }

    /**
     * Every path that does not show an ad ends in onItemClick, so the caller can go on with its
     * own action. The callback is dereferenced with !!, so this helper must be built with the
     * two-argument constructor before this method is called.
     */
    fun showInterstitialAd(position: Int, id: String) {
        if (isNetworkConnected && AdConfig.interstitialEnabled && AdConfig.adsActive) {
            if (UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                || UserMessagingPlatform.getConsentInformation(
                    context
                ).consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.UNKNOWN
            ) {
                val paramEncryptor = ParamEncryptor(context)
                val sharedPreferences =
                    context.getSharedPreferences(
                        "APPLICATION_ID_apps_settings",
                        Context.MODE_PRIVATE
                    )
                sharedPreferences.edit()
                if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                    // AdConfig.interstitialCounter is shared static state, counted on every click
                    // by an unsubscribed user, and an ad is tried only when it reaches a multiple
                    // of the interval. Example: with interval 3, clicks 1 and 2 go straight to
                    // onItemClick and click 3 tries an ad. An interval of 0 makes the Int
                    // remainder throw ArithmeticException. The count also advances when no ad is
                    // ready, so that slot is used up.
                    AdConfig.interstitialCounter++
                    if (AdConfig.interstitialCounter % AdConfig.interstitialInterval != 0) {
                        callback!!.onItemClick(position, id)
                        return
                    }
                    // Set to true only in branches that actually call show; otherwise the call
                    // after the when passes the click straight through.
                    var adShown = false
                    when (AdConfig.adNetwork) {
                        // A cached ad is shown, and passing the item on is left to the listener
                        // that holds position and id, because adShown suppresses the direct call.
                        // With no cached ad a load starts for a later click, and this click passes
                        // straight through.
                        AdNetwork.ADMOB -> if (AdMobInterstitialLoader.interstitialAd != null) {
                            val adMobLoader =
                                AdMobInterstitialLoader(context)
                            // The content callback is attached before show() so it receives the
                            // events of this particular showing, with this position and id.
                            AdMobInterstitialLoader.interstitialAd!!.setFullScreenContentCallback(
                                AdmobFullScreenCallback(this, adMobLoader, position, id)
                            )
                            AdMobInterstitialLoader.interstitialAd!!.show(context as Activity)
                            adShown = true
                        } else {
                            val adMobLoader =
                                AdMobInterstitialLoader(context)
                            // The static field holds at most one interstitial shared by all
                            // helpers, so loading here fills it for whichever helper shows next.
                            AdMobInterstitialLoader.interstitialAd = null
                            adMobLoader.loadAd()
                        }

                        // Same path as plain admob; "meta" differs only in the banner request
                        // extras.
                        AdNetwork.ADMOB_META -> if (AdMobInterstitialLoader.interstitialAd != null) {
                            val adMobLoader =
                                AdMobInterstitialLoader(context)
                            AdMobInterstitialLoader.interstitialAd!!.setFullScreenContentCallback(
                                AdmobFullScreenCallback(this, adMobLoader, position, id)
                            )
                            AdMobInterstitialLoader.interstitialAd!!.show(context as Activity)
                            adShown = true
                        } else {
                            val adMobLoader =
                                AdMobInterstitialLoader(context)
                            AdMobInterstitialLoader.interstitialAd = null
                            adMobLoader.loadAd()
                        }

                        AdNetwork.UNITY -> {
                            // A new loader is built on each call but only handed to the show
                            // listener; readiness comes from the static
                            // UnityInterstitialLoader.isLoaded flag.
                            val unityLoader =
                                UnityInterstitialLoader(25)
                            if (UnityInterstitialLoader.isLoaded) {
                                UnityAds.show(
                                    context as Activity,
                                    AdConfig.unityInterstitialId,
                                    UnityShowCallback(
                                        this,
                                        unityLoader,
                                        position,
                                        id
                                    )
                                )
                                adShown = true
                            } else {
                                // The flag is cleared before UnityAds.load, so a show cannot be
                                // tried until UnityInterstitialListener reports a new load.
                                UnityInterstitialLoader.isLoaded = false
                                UnityAds.load(
                                    AdConfig.unityInterstitialId,
                                    UnityInterstitialListener()
                                )
                            }
                        }

                        AdNetwork.APPLOVIN -> {
                            val applovinLoader =
                                FullscreenAdLoader(
                                    context,
                                    0
                                )
                            // The ad must exist and be ready. An ad that exists but is not ready
                            // yet is dropped in the else branch and a fresh load starts.
                            if (FullscreenAdLoader.applovinInterstitialAd != null && FullscreenAdLoader.applovinInterstitialAd!!.isReady) {
                                FullscreenAdLoader.applovinInterstitialAd!!.setListener(
                                    AdCloseListener(
                                        this,
                                        applovinLoader,
                                        position,
                                        id
                                    )
                                )
                                FullscreenAdLoader.applovinInterstitialAd!!.showAd()
                                adShown = true
                            } else {
                                FullscreenAdLoader.applovinInterstitialAd = null
                                applovinLoader.loadAd()
                            }
                        }

                        // As with applovin, the listener gets this helper, position, id and the
                        // loader; a missing ad triggers yandexLoader.loadAd().
                        AdNetwork.YANDEX_ADS -> {
                            val yandexLoader =
                                YandexInterstitialLoader(context)
                            if (YandexInterstitialLoader.interstitialAd != null) {
                                YandexInterstitialLoader.interstitialAd!!.setAdEventListener(
                                    YandexInterstitialListener(
                                        this,
                                        position,
                                        id,
                                        yandexLoader
                                    )
                                )
                                YandexInterstitialLoader.interstitialAd!!.show(context as Activity)
                                adShown = true
                            } else {
                                YandexInterstitialLoader.interstitialAd = null
                                yandexLoader.loadAd()
                            }
                        }

                        AdNetwork.IRONSOURCE -> {
                            // Unlike the other branches, init and loadInterstitial run on every
                            // attempt, whether or not an ad was just shown, so the next ad is
                            // requested straight away.
                            if (IronSource.isInterstitialReady()) {
                                IronSource.setLevelPlayInterstitialListener(
                                    IronSourceListener(this, position, id)
                                )
                                IronSource.showInterstitial()
                                adShown = true
                            }
                            IronSource.init(
                                context,
                                AdConfig.ironSourceKey,
                                IronSource.AD_UNIT.INTERSTITIAL
                            )
                            IronSource.loadInterstitial()
                        }

                        AdNetwork.STARTAPP -> {
                            val startAppLoader =
                                RewardedAdLoader(
                                    context,
                                    1
                                )
                            // The StartApp interstitial lives in RewardedAdLoader's static field.
                            // When it is missing or not ready, a new StartAppAd is stored there
                            // and loaded directly instead of through startAppLoader.
                            if (RewardedAdLoader.startAppInterstitialAd != null && RewardedAdLoader.startAppInterstitialAd!!.isReady) {
                                RewardedAdLoader.startAppInterstitialAd!!.showAd(
                                    AdCloseListener(
                                        this,
                                        startAppLoader,
                                        position,
                                        id
                                    )
                                )
                                adShown = true
                            } else {
                                RewardedAdLoader.startAppInterstitialAd = null
                                val startAppAd =
                                    StartAppAd(context)
                                RewardedAdLoader.startAppInterstitialAd = startAppAd
                                startAppAd.loadAd()
                            }
                        }

                        AdNetwork.WORTISE -> {
                            val wortiseLoader =
                                FullscreenAdLoader(
                                    context,
                                    1
                                )
                            // Wortise uses isAvailable rather than isReady; an unavailable ad is
                            // dropped and FullscreenAdLoader reloads.
                            if (FullscreenAdLoader.wortiseInterstitialAd != null && FullscreenAdLoader.wortiseInterstitialAd!!.isAvailable) {
                                FullscreenAdLoader.wortiseInterstitialAd!!.setListener(
                                    WortiseInterstitialListener(this, wortiseLoader, position, id)
                                )
                                FullscreenAdLoader.wortiseInterstitialAd!!.showAd()
                                adShown = true
                            } else {
                                FullscreenAdLoader.wortiseInterstitialAd = null
                                wortiseLoader.loadAd()
                            }
                        }
                    }
                    if (!adShown) {
                        callback!!.onItemClick(position, id)
                    }
                } else {
                    // Subscribed users never see interstitials and never move the counter.
                    callback!!.onItemClick(position, id)
                }
            } else {
                // Reached only when consent is REQUIRED.
                callback!!.onItemClick(position, id)
            }
        } else {
            // Reached when offline, interstitials are off or ads are inactive; the counter is not
            // touched.
            callback!!.onItemClick(position, id)
        }
    }

    /**
     * The reward flow is skipped entirely, reporting onRewardMessage, when rewards are off, ads
     * are inactive or the user is subscribed.
     */
    fun showRewardAdWithDialog(callback: RewardCallback, id: String) {
        if (AdConfig.rewardAdEnabled && AdConfig.adsActive) {
            // Reads the same subscription flag as the other checks; this method has no network or
            // consent check of its own and leaves consent to showRewardedAd.
            val paramEncryptor = ParamEncryptor(context)
            val sharedPreferences =
                context.getSharedPreferences("APPLICATION_ID_apps_settings", 0)
            sharedPreferences.edit()
            if (!sharedPreferences.getBoolean("isSubscribed", false)) {
                val paramEncryptor2 = ParamEncryptor(context)
                val sharedPreferences2 =
                    context.getSharedPreferences("APPLICATION_ID_apps_settings", 0)
                sharedPreferences2.edit()
                // The first reward request shows a confirmation sheet. The return below means
                // showRewardedAd is not called here; going on is left to ActionClickListener on
                // the OK button, which holds the checkbox, callback and id. Once
                // "is_reward_ad_warned" is true, the sheet is skipped.
                if (!sharedPreferences2.getBoolean("is_reward_ad_warned", false)) {
                    // The inflater comes from the context cast to Activity; the null root leaves
                    // layout params to the dialog.
                    val sheetView = (context as Activity).layoutInflater
                        .inflate(R.layout.dialog_reward_ad_continue, null)
                    val mBottomSheetDialog =
                        BottomSheetDialog(context)
                    mBottomSheetDialog.setContentView(sheetView)
                    mBottomSheetDialog.show()
                    val checkBox: SmoothCheckBox? = mBottomSheetDialog.findViewById(R.id.btn_set_tick)
                    // Each findViewById!! throws if dialog_reward_ad_continue lacks that id;
                    // checkBox!! also needs btn_set_tick to be present.
                    mBottomSheetDialog.findViewById<View>(R.id.btn_ok)!!.setOnClickListener(
                        ActionClickListener(
                            this,
                            mBottomSheetDialog,
                            checkBox!!,
                            callback,
                            id
                        )
                    )
                    mBottomSheetDialog.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(
                        ClickHandler(
                            mBottomSheetDialog,
                            18
                        )
                    )
                    // Clicking the row around the checkbox is routed to SmoothCheckBoxHandler with
                    // that checkbox, not only clicks on the box itself.
                    mBottomSheetDialog.findViewById<View>(R.id.rl_set_tick)!!.setOnClickListener(
                        SmoothCheckBoxHandler(checkBox, 1)
                    )
                    mBottomSheetDialog.findViewById<View>(R.id.tv_pp)!!.setOnClickListener(
                        ClickHandler(
                            this,
                            19
                        )
                    )
                    return
                }
                showRewardedAd(callback, id)
                return
            }
        }
        // Also reached when the user is subscribed, so subscribers get onRewardMessage instead of
        // a reward ad.
        callback.onRewardMessage(id)
    }

    /**
     * There is no network check here. Consent REQUIRED, a network with no branch (admob-with-meta,
     * yandex, ironsource) or no ready ad all report onRewardCredited(id, false).
     */
    fun showRewardedAd(callback: RewardCallback, id: String) {
        if (UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED
            || UserMessagingPlatform.getConsentInformation(
                context
            ).consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
            || UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.UNKNOWN
        ) {
            // Same pattern as interstitials but with no click counter: every call tries to show.
            // When nothing is shown, a reload has usually been started and the caller gets
            // onRewardCredited(id, false) at once, so a later call may find the ad ready.
            var adShown = false
            when (AdConfig.adNetwork) {
                AdNetwork.ADMOB -> if (AdMobRewardLoader.rewardedAd != null) {
                    val loader = AdMobRewardLoader(context)
                    // The dismiss callback is attached before show so it handles this showing with
                    // this callback and id; RewardedVideoListener(this) is the earned-reward
                    // listener for show.
                    AdMobRewardLoader.rewardedAd!!.setFullScreenContentCallback(
                        AdmobDismissCallback(this, loader, callback, id)
                    )
                    AdMobRewardLoader.rewardedAd!!.show(
                        context as Activity, RewardedVideoListener(this)
                    )
                    adShown = true
                } else {
                    val loader = AdMobRewardLoader(context)
                    AdMobRewardLoader.rewardedAd = null
                    loader.loadAd()
                }

                AdNetwork.STARTAPP -> {
                    val loader = StartAppRewardedLoader(context)
                    if (StartAppRewardedLoader.startAppRewardedAd != null && StartAppRewardedLoader.startAppRewardedAd!!.isReady) {
                        // showAd gets the display listener with callback and id; the video
                        // listener, given this helper, is attached on the next line, after the
                        // showAd call.
                        StartAppRewardedLoader.startAppRewardedAd!!.showAd(
                            StartAppRewardDisplayListener(this, loader, callback, id)
                        )
                        StartAppRewardedLoader.startAppRewardedAd!!.setVideoListener(
                            RewardedVideoListener(this)
                        )
                        adShown = true
                    } else {
                        StartAppRewardedLoader.startAppRewardedAd = null
                        loader.loadAd()
                    }
                }

                AdNetwork.UNITY -> {
                    val unityLoader =
                        UnityRewardLoader(26)
                    // Readiness is the static UnityRewardLoader.isLoaded flag, cleared before each
                    // load request so a show waits for UnityRewardListener.
                    if (UnityRewardLoader.isLoaded) {
                        UnityAds.show(
                            context as Activity,
                            AdConfig.unityRewardedId,
                            UnityShowListener(unityLoader, callback, id)
                        )
                        adShown = true
                    } else {
                        UnityRewardLoader.isLoaded = false
                        UnityAds.load(
                            AdConfig.unityRewardedId,
                            UnityRewardListener()
                        )
                    }
                }

                AdNetwork.APPLOVIN -> {
                    val applovinLoader =
                        RewardedAdLoader(
                            context,
                            2
                        )
                    // The rewarded MAX ad lives in RewardedAdLoader's static field and must also
                    // be ready; one that is not ready is dropped and reloaded.
                    if (RewardedAdLoader.applovinRewardedAd != null && RewardedAdLoader.applovinRewardedAd!!.isReady) {
                        RewardedAdLoader.applovinRewardedAd!!.setListener(
                            MaxRewardListener(this, applovinLoader, callback, id)
                        )
                        RewardedAdLoader.applovinRewardedAd!!.showAd()
                        adShown = true
                    } else {
                        RewardedAdLoader.applovinRewardedAd = null
                        applovinLoader.loadAd()
                    }
                }

                AdNetwork.WORTISE -> {
                    val wortiseLoader =
                        FullscreenAdLoader(
                            context,
                            2
                        )
                    // Wortise rewarded ads are kept in FullscreenAdLoader and need isAvailable
                    // before showAd.
                    if (FullscreenAdLoader.wortiseRewardedAd != null && FullscreenAdLoader.wortiseRewardedAd!!.isAvailable) {
                        FullscreenAdLoader.wortiseRewardedAd!!.setListener(
                            RewardedAdListener(this, wortiseLoader, callback, id)
                        )
                        FullscreenAdLoader.wortiseRewardedAd!!.showAd()
                        adShown = true
                    } else {
                        FullscreenAdLoader.wortiseRewardedAd = null
                        wortiseLoader.loadAd()
                    }
                }
            }
            if (!adShown) {
                callback.onRewardCredited(id, false)
            }
        } else {
            callback.onRewardCredited(id, false)
        }
    }

    // Reusable method to build RequestBody
    fun buildRequestBody(
        helperName: String,
        page: Int,
        id: String,
        catId: String?,
        msg: String?,
        userId: String?,
        userName: String?,
        email: String?,
        phone: String?,
        gender: String?,
        password: String?,
        authId: String?,
        type: String?,
        imgFile: File?
    ): MultipartBody {
        // Parameters are reused under other keys depending on helperName: for "post_rating",
        // userId goes out as device_id and authId as rate, and for "transaction", catId is
        // planName, msg planDuration and userName planCurrencyCode. Example: ("get_Latest", 2,
        // "5", msg = "sea") sends color_id "5", page "2", search_text "sea". Gson's addProperty
        // with a null String sends JSON null.
        val jsObj = JsonObject()
        // The payload starts empty: helper_name and application_id, the package name, are sent
        // with every helper. A helper name not listed below sends only these two.
        jsObj.addProperty("helper_name", helperName)
        jsObj.addProperty("application_id", context.packageName)

        // Matching is exact and case-sensitive, so "get_Latest" needs its capital L; parameters
        // not used by the matched helper are ignored.
        when (helperName) {
            "app_details" -> {
                jsObj.addProperty("user_id", userId)
            }

            "user_login" -> {
                jsObj.addProperty("user_email", email)
                jsObj.addProperty("user_password", password)
                jsObj.addProperty("auth_id", authId)
                jsObj.addProperty("type", type)
            }

            "user_register" -> {
                jsObj.addProperty("user_name", userName)
                jsObj.addProperty("user_email", email)
                jsObj.addProperty("user_phone", phone)
                jsObj.addProperty("user_gender", gender)
                jsObj.addProperty("user_password", password)
                jsObj.addProperty("auth_id", authId)
                jsObj.addProperty("type", type)
            }

            "user_profile" -> {
                jsObj.addProperty("user_id", userId)
            }

            "account_delete" -> {
                jsObj.addProperty("user_id", userId)
            }

            "edit_profile" -> {
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("user_name", userName)
                jsObj.addProperty("user_email", email)
                jsObj.addProperty("user_phone", phone)
                jsObj.addProperty("user_password", password)
            }

            "user_images_update" -> {
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("type", type)
            }

            "forgot_pass" -> {
                jsObj.addProperty("user_email", email)
            }

            "get_notification" -> {
                // Page numbers are sent as strings, not JSON numbers, in every helper that has
                // one.
                jsObj.addProperty("page", page.toString())
                jsObj.addProperty("user_id", userId)
            }

            "remove_notification" -> {
                jsObj.addProperty("post_id", id)
                jsObj.addProperty("user_id", userId)
            }

            "post_report" -> {
                jsObj.addProperty("post_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("post_type", type)
                jsObj.addProperty("report_msg", msg)
            }

            "get_rating" -> {
                jsObj.addProperty("post_id", id)
                jsObj.addProperty("device_id", userId)
                jsObj.addProperty("post_type", type)
            }

            "post_rating" -> {
                jsObj.addProperty("post_id", id)
                jsObj.addProperty("device_id", userId)
                jsObj.addProperty("rate", authId)
                jsObj.addProperty("message", msg)
                jsObj.addProperty("post_type", type)
            }

            "get_home" -> {
                jsObj.addProperty("user_id", userId)
            }

            "home_collections" -> {
                jsObj.addProperty("id", id)
                jsObj.addProperty("user_id", userId)
            }

            "get_Latest" -> {
                jsObj.addProperty("color_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
                jsObj.addProperty("search_text", msg)
            }

            "get_most_viewed" -> {
                jsObj.addProperty("color_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
            }

            "get_wallpaper_most_rated" -> {
                jsObj.addProperty("color_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
            }

            "get_cat_well" -> {
                jsObj.addProperty("color_id", id)
                jsObj.addProperty("cat_id", catId)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
            }

            "get_favorite_post" -> {
                jsObj.addProperty("fav_type", type)
                jsObj.addProperty("color_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
            }

            "cat_list" -> {
                jsObj.addProperty("page", page.toString())
                // search_text is always empty for cat_list, whatever msg holds.
                jsObj.addProperty("search_text", "")
                jsObj.addProperty("search_type", type)
            }

            "single_wallpaper" -> {
                jsObj.addProperty("wallpaper_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("post_type", type)
            }

            "favorite_post" -> {
                jsObj.addProperty("post_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("fav_type", type)
            }

            "gif_latest" -> {
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("page", page.toString())
                jsObj.addProperty("gif_type", type)
            }

            "single_gif" -> {
                jsObj.addProperty("wallpaper_id", id)
                jsObj.addProperty("user_id", userId)
                jsObj.addProperty("post_type", type)
            }

            "transaction" -> {
                jsObj.addProperty("planId", id)
                jsObj.addProperty("planName", catId)
                // planPrice is always the empty string.
                jsObj.addProperty("planPrice", "")
                jsObj.addProperty("planDuration", msg)
                jsObj.addProperty("planCurrencyCode", userName)
                jsObj.addProperty("user_id", userId)
            }
        }

        // Only these two helpers can carry an image part. A null imgFile leaves just the data
        // part; the file name on the image part is the File's own name.
        return if ((helperName == "user_register" || helperName == "user_images_update")) {
            val mediaType = "image/*".toMediaTypeOrNull()
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            imgFile?.let {
                val fileName = it.name
                val file = RequestBody.create(mediaType, it)
                builder.addFormDataPart("image_data", fileName, file)
            }
            // Base64 flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends
            // with a newline, so the server must accept wrapped Base64 in the "data" field.
            builder.addFormDataPart("data", String(Base64.encode(jsObj.toString().toByteArray(), 0)))
            builder.build()
        } else {
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", String(Base64.encode(jsObj.toString().toByteArray(), 0)))
                .build()
        }
    }

    fun startDownload(
        selectedImageURI: String?,
        action: String,
        anchorView: RelativeLayout,
        category: String
    ) {
        // WallpaperTask gets this helper, the action, the category and the anchor view; the URI
        // and derived name are handed over through execute below.
        val asyncTask =
            WallpaperTask(
                this, action, category, anchorView
            )
        // File name is the part after the last '/' or '\'
        val fileName: String?
        if (selectedImageURI == null) {
            fileName = null
        } else {
            // A NUL character throws IllegalArgumentException to the caller before the task is
            // started.
            if (selectedImageURI.indexOf(0.toChar()) >= 0) {
                throw IllegalArgumentException("Null character present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
            }
            // Example: "dir/sub/a.jpg" gives "a.jpg" and "x\\b.gif" gives "b.gif". With no
            // separator both indexes are -1, max+1 is 0 and the whole string is kept. A trailing
            // separator gives an empty name.
            fileName = selectedImageURI.substring(
                Math.max(selectedImageURI.lastIndexOf('/'), selectedImageURI.lastIndexOf('\\')) + 1
            )
        }
        asyncTask.execute(selectedImageURI, fileName)
    }

    companion object {
        /* handler for display simple Snack bar */
        @JvmStatic
        fun showSnackbar(view: View, msg: String?) {
            // A null message becomes empty text; the default snackbar background is replaced by
            // the rounded drawable.
            val snackbar =
                Snackbar.make(view, msg ?: "", Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundResource(R.drawable.background_round_corner_new)
            snackbar.show()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openUrlStream(urls: Array<String?>): InputStream {
            // Only the first array element is used, and a malformed URL throws
            // MalformedURLException, an IOException, from here.
            val url = URL(urls[0])
            val stream: InputStream
            if (urls[0]!!.contains("https://")) {
                val mHttpsURLConnection: HttpsURLConnection =
                    url.openConnection() as HttpsURLConnection
                mHttpsURLConnection.setRequestProperty("Accept", "*/*")
                mHttpsURLConnection.setRequestMethod("GET")
                mHttpsURLConnection.connect()
                stream = mHttpsURLConnection.getInputStream()
            } else {
                val mHttpURLConnection: HttpURLConnection =
                    url.openConnection() as HttpURLConnection
                mHttpURLConnection.setRequestProperty("Accept", "*/*")
                mHttpURLConnection.setRequestMethod("GET")
                mHttpURLConnection.connect()
                stream = mHttpURLConnection.getInputStream()
            }
            return stream
        }

        @JvmStatic
        fun saveImage(
            helper: WallpaperAdHelper,
            bmp: Bitmap?,
            imageName: String?,
            saveLocation: String,
            downloadType: String,
            buffer: ByteArray?
        ): Boolean {
            // On API 29 and above with a location equal to the gallery string, ignoring case, the
            // image goes through MediaStore. Every other case writes a file directly: the public
            // Pictures folder for the gallery on older APIs, and the external cache otherwise.
            // "wallpaper" needs a non-null bmp, saved as JPEG at quality 100; any other
            // downloadType writes buffer as a GIF.
            if (android.os.Build.VERSION.SDK_INT >= 29 &&
                saveLocation.equals(
                    helper.context.getString(R.string.gallery),
                    ignoreCase = true
                )
            ) {
                val values = ContentValues()
                if (downloadType == "wallpaper") {
                    values.put(
                        MediaStore.Images.Media.MIME_TYPE,
                        "image/jpeg"
                    )
                    // RELATIVE_PATH puts the file under Pictures/<app name>/<image directory>; the
                    // other branch uses the gif directory instead.
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + helper.context
                            .getString(R.string.app_name) + "/" + helper.context
                            .getString(R.string.image_directory)
                    )
                } else {
                    values.put(
                        MediaStore.Images.Media.MIME_TYPE,
                        "image/gif"
                    )
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + helper.context
                            .getString(R.string.app_name) + "/" + helper.context
                            .getString(R.string.gif_directory)
                    )
                }
                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds: a clock of 12345000 ms
                // stores 12345 and 12345000.
                values.put(
                    MediaStore.Images.Media.DATE_ADDED,
                    System.currentTimeMillis() / 1000
                )
                values.put(MediaStore.MediaColumns.TITLE, imageName)
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                // While IS_PENDING is set, other apps do not see the row; it is cleared only after
                // the bytes are written, so a half-written image never shows in the gallery.
                values.put(MediaStore.MediaColumns.IS_PENDING, true)
                val uri = helper.context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                if (uri != null) {
                    try {
                        val outputStream =
                            helper.context.contentResolver.openOutputStream(uri)
                        // use closes the stream even if compress or write throws; a null stream
                        // throws inside the try and also leads to the delete.
                        outputStream!!.use {
                            if (downloadType == "wallpaper") bmp!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) else outputStream.write(buffer)
                        }
                        // The same ContentValues are sent again with IS_PENDING false, so the
                        // update also repeats the other columns.
                        values.put(MediaStore.MediaColumns.IS_PENDING, false)
                        helper.context.contentResolver.update(uri, values, null, null)
                        return true
                    } catch (e: Exception) {
                        // a failed write leaves no pending row behind
                        helper.context.contentResolver.delete(uri, null, null)
                    }
                }
            } else {
                var dir: File? =
                    null
                // This compare is exact while the MediaStore check ignores case, so "Gallery"
                // spelled differently on older APIs goes to the cache. externalCacheDir!! throws
                // before the try if external storage is unavailable.
                if (saveLocation != helper.context.getString(R.string.gallery)) {
                    dir =
                        File(helper.context.externalCacheDir!!.absolutePath + File.separator)
                } else if (downloadType == "wallpaper") {
                    dir = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + File.separator + Environment
                            .DIRECTORY_PICTURES + File.separator + helper.context
                            .getString(R.string.app_name) + File.separator + helper.context
                            .getString(R.string.image_directory) + File.separator
                    )
                } else {
                    dir = File(
                        Environment.getExternalStorageDirectory()
                            .toString() + File.separator + Environment
                            .DIRECTORY_PICTURES + File.separator + helper.context
                            .getString(R.string.app_name) + File.separator + helper.context
                            .getString(R.string.gif_directory) + File.separator
                    )
                }
                // The mkdirs result is not checked; a directory that could not be made shows up as
                // an exception from FileOutputStream, caught below as false.
                if (!dir!!.exists()) {
                    dir.mkdirs()
                }
                // A null imageName makes this File constructor throw NullPointerException, outside
                // the try.
                val desFile = File(dir, imageName)
                try {
                    val fos =
                        FileOutputStream(desFile)
                    if (downloadType == "wallpaper") {
                        bmp!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    } else {
                        fos.write(buffer)
                        fos.flush()
                    }
                    fos.close()
                    // Success here means only that no exception was thrown; the compress result is
                    // not checked.
                    return true
                } catch (e: Exception) {
                }
            }
            // Returned when MediaStore insert gave no uri, or when either write path threw.
            return false
        }
    }

}
