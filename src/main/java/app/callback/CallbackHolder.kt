/*
 * Routes callbacks from many unrelated sources through one class: network responses for the
 * sign-up, sign-in, forgot-password, profile and post-list screens, billing results, font provider
 * queries, profile installer results, consent-string bit lengths, reward and timer events. Each
 * instance is built with an integer kind, and usually a target object, and never changes them
 * afterwards. Every callback casts target to the type it expects, so a kind paired with the wrong
 * target fails with ClassCastException at the first call. For the network screens, onStart shows a
 * loading dialog and the matching handleResponse or onEnd dismisses it, so the two must be called
 * in that order. The companion holds one shared instance.
 */
package app.callback

import picker.ImagePickCallback
import rewarded.RewardedAdHolder
import adloader.RewardedAdLoader
import inappdisplay.TimerCallback
import inappdisplay.DisplayLog
import profile.InstallCallback
import compat.InsetsControllerImpl
import compat.ContentInfoSource
import fonts.FontProviderClient
import app.listeners.PostIdItemListener
import app.runner.TaskRunnable
import app.adapter.PostAdapter
import interfaces.FavoriteCallback
import interfaces.BillingListener
import interfaces.LoginListener
import interfaces.ListRequestListener
import auth.AuthListener as SignUpListener
import items.GifItem
import ads.AdMobInterstitialListener
import ads.AdMobRewardListener
import ads.FullscreenAdLoader
import ads.StartAppRewardListener
import ads.StartAppRewardedLoader
import ads.UnityInterstitialListener
import ads.UnityRewardListener
import adlisteners.CreditStore
import crypto.ParamEncryptor
import config.AdConfig
import dialog.LoadingDialog
import tcf.BitInput
import tcf.FieldLength
import tcf.TcfField
import ranges.RangeDecoder
import types.TypeHelper
import functions.Mapper
import zip.ZipSource
import checks.Checks
import display.DisplayController
import display.TimerHost
import display.ViewHelper
import inappmessaging.MessageCallbacks
import template.TemplateErrorListener
import probe.ProbeConfig
import binding.ViewContext
import state.StateListener
import billing.BillingError
import enums.EnumUtil
import app.ui.dialog.DialogDismissListener
import yandex.YandexLoadListener

import android.app.Activity
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.widget.Toast

import androidx.nemosofts.material.Toasty
import androidx.profileinstaller.ProfileInstallReceiver
import android.os.Bundle

import dialog.NoticeDialog
import com.android.billingclient.api.Purchase
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.ads.UnityAds
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import java.util.ArrayList
import java.util.Collections

import lantevik.hd.wallpaper.R
import lantevik.hd.wallpaper.activity.BillingConnectorActivity
import lantevik.hd.wallpaper.activity.ForgotPasswordActivity
import lantevik.hd.wallpaper.activity.LauncherActivity
import lantevik.hd.wallpaper.activity.MainActivity
import lantevik.hd.wallpaper.activity.PostIDActivity
import lantevik.hd.wallpaper.activity.ProfileActivity
import lantevik.hd.wallpaper.activity.ProfileEditActivity
import lantevik.hd.wallpaper.activity.SignInActivity
import lantevik.hd.wallpaper.activity.SignUpActivity

/**
 * Shared callback; [kind] selects which screen or helper [target] holds.
 */
class CallbackHolder : OnUserEarnedRewardListener,
    TimerCallback, InstallCallback, FieldLength, TypeHelper, Mapper, ContentInfoSource,
    TemplateErrorListener, FontProviderClient, ListRequestListener, SignUpListener, FavoriteCallback, LoginListener, BillingListener {

    /**
     * Fixed at construction. handleResponse, onStart, onResult, onPurchases and toString branch on
     * it, and several of them send every kind they do not list to a default branch with its own
     * cast.
     */
    @JvmField
    val kind: Int

    /**
     * The object the callbacks act on. Its runtime type has to match kind, because each method
     * casts it without checking first.
     */
    @JvmField
    var target: Any? = null

    /** Kind 7: the analytics emitter this holder was registered for. */
    @JvmField
    var listener: Any? = null

    /**
     * Leaves target null, so this instance only works with methods that never read target.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * The general constructor: the caller is responsible for pairing target with a kind that the
     * callbacks expect.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 18: reportFailure and reportError later forward exceptions to this logger.
     */
    constructor(logger: TemplateErrorListener, templateId: String) {
        kind = 18
        target = logger
    }

    /**
     * Kind 20: storeDataTag writes through this helper.
     */
    constructor(helper: ViewHelper, config: ProbeConfig?) {
        kind = 20
        target = helper
    }

    /**
     * Kind 8 keeps target null, and kind 19 holds Uri.EMPTY for getUri. Every other kind gets a
     * fresh empty HashSet, which snapshot reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> null
            19 -> Uri.EMPTY
            else -> HashSet<Any?>()
        }
    }

    /**
     * Both branches are kind 17. On API 30 and above the view goes into an InsetsControllerImpl;
     * older versions wrap it in a ViewHelper instead.
     */
    constructor(view: View) {
        kind = 17
        target = if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(view, 17)
            controller.view = view
            controller
        } else {
            ViewHelper(view, 17)
        }
    }

    /**
     * Wraps a WindowInsetsController that already exists. The impl gets no view, only the
     * controller.
     */
    constructor(controller: WindowInsetsController) {
        kind = 17
        val impl = InsetsControllerImpl(null, 17)
        impl.controller = controller
        target = impl
    }

    /**
     * Kind 12. The unstable client can be null when no provider resolves the uri, and
     * queryProvider and close both allow for that. The client stays held until close releases it.
     */
    constructor(context: Context, uri: Uri) {
        kind = 12
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 15: the content accessors and toString read this ContentInfo.
     */
    constructor(info: ContentInfo) {
        kind = 15
        target = info
    }

    /**
     * Only writes a debug log line when the installer reports a compressed profile.
     */
    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Wraps the single value in a one-element array, hands it to the zipper's Mapper, and rejects
     * a null result through Checks.requireNonNull.
     */
    override fun apply(value: Any?): Any? {
        val result = ((target as ZipSource).zipper as Mapper).apply(arrayOf<Any?>(value))
        Checks.requireNonNull(result, "The zipper returned a null value")
        return result
    }

    /**
     * Always enabled: there is no condition to check.
     */
    override fun isEnabled(): Boolean = true

    /**
     * Kind 22 is the forgot-password screen, 24 the main screen, 30 the purchase report and 26 the
     * profile screen. Every other kind falls to the profile-edit branch, which casts target to
     * ProfileEditActivity.
     */
    override fun handleResponse(success: String, status: String?, message: String?) {
        when (kind) {
            22 -> {
                // The dialog is dismissed before the isFinishing check, so it closes even when the
                // screen is already going away.
                LoadingDialog.dismiss()
                val activity = target as ForgotPasswordActivity
                if (!activity.isFinishing) {
                    // Both success and status must be "1". Any other pair shows the generic
                    // failure message instead of the server's message.
                    if (success == "1" && status == "1") {
                        NoticeDialog.showMessage(activity, activity.getString(R.string.success), message, ImagePickCallback(this, 12))
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toasty.makeText(activity, activity.getString(R.string.failed_try_again), Toast.LENGTH_SHORT)
                    }
                }
            }
            24 -> {
                val activity = target as MainActivity
                // Runs only while the activity is still alive.
                if (!activity.isFinishing) {
                    // The database is prepared and the ad SDKs initialised before any interstitial
                    // or rewarded ad is requested below.
                    activity.databaseHelper.prepare()
                    activity.networkClient.initAdSdks()
                    // Loads only when interstitials are on and either nobody is logged in or
                    // "isAds" is true, which defaults to true when unset. For example, a logged-in
                    // user with isAds set to false gets no interstitial.
                    if (true == AdConfig.isInterAd && (!activity.preferences.isLogged()
                                || (activity.preferences.sharedPreferences as SharedPreferences).getBoolean("isAds", true))
                    ) {
                        // The network name picks one loader. A name that matches none of the
                        // branches loads nothing.
                        when (AdConfig.adNetwork) {
                            "yandex" -> {
                                val configuration = AdRequestConfiguration.Builder(AdConfig.yandexInterstitialId)
                                    .build()
                                val loader = InterstitialAdLoader(activity)
                                loader.setAdLoadListener(YandexLoadListener(25))
                                loader.loadAd(configuration)
                            }
                            "admob" -> {
                                val applicationContext = activity.applicationContext
                                // Passes npa=1 through the AdMob adapter extras, which asks for
                                // non-personalised ads. The rewarded request below carries no such
                                // extra.
                                val bundle = Bundle().apply { putString("npa", "1") }
                                val request = AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
                                InterstitialAd.load(
                                    applicationContext,
                                    AdConfig.admobInterstitialId,
                                    request,
                                    AdMobInterstitialListener()
                                )
                            }
                            "unity" -> UnityAds.load(AdConfig.unityInterstitialId, UnityInterstitialListener())
                            "applovin" -> MaxInterstitialAd(AdConfig.applovinInterstitialId, activity)
                                .also { FullscreenAdLoader.applovinInterstitialAd = it }
                                .loadAd()
                            "startapp" -> {
                                val applicationContext = activity.applicationContext
                                StartAppAd(applicationContext)
                                    .also { RewardedAdLoader.startAppInterstitialAd = it }
                                    .loadAd()
                            }
                            "wortise" -> com.wortise.ads.interstitial.InterstitialAd(
                                activity,
                                AdConfig.wortiseInterstitialId
                            )
                                .also { FullscreenAdLoader.wortiseInterstitialAd = it }
                                .loadAd()
                            else -> {}
                        }
                    }
                    // Uses the same login and isAds gate as the interstitial block, checked
                    // separately against isRewardAd.
                    if (true == AdConfig.isRewardAd && (!activity.preferences.isLogged()
                                || (activity.preferences.sharedPreferences as SharedPreferences).getBoolean("isAds", true))
                    ) {
                        when (AdConfig.adNetwork) {
                            "admob" -> {
                                val applicationContext = activity.applicationContext
                                val request = AdRequest.Builder().build()
                                RewardedAd.load(
                                    applicationContext,
                                    AdConfig.admobRewardedId,
                                    request,
                                    AdMobRewardListener()
                                )
                            }
                            "unity" -> UnityAds.load(AdConfig.unityRewardedId, UnityRewardListener())
                            "applovin" -> MaxRewardedAd.getInstance(AdConfig.applovinRewardedId, activity)
                                .also { RewardedAdLoader.applovinRewardedAd = it }
                                .loadAd()
                            "startapp" -> {
                                val applicationContext = activity.applicationContext
                                StartAppAd(applicationContext)
                                    .also { StartAppRewardedLoader.startAppRewardedAd = it }
                                    .loadAd(StartAppAd.AdMode.REWARDED_VIDEO, StartAppRewardListener())
                            }
                            "wortise" -> {
                                val applicationContext = activity.applicationContext
                                com.wortise.ads.rewarded.RewardedAd(applicationContext, AdConfig.wortiseRewardedId)
                                    .also { FullscreenAdLoader.wortiseRewardedAd = it }
                                    .loadAd()
                            }
                            else -> {}
                        }
                    }
                }
            }
            // The purchase report (transaction) needs no answer on screen.
            30 -> {}
            // The profile screen has no isFinishing check: on success it reloads the profile,
            // otherwise it shows a failure toast.
            26 -> {
                LoadingDialog.dismiss()
                val isSuccess = success == "1"
                val activity = target as ProfileActivity
                if (isSuccess) {
                    activity.loadProfile()
                } else {
                    Toasty.makeText(activity, activity.getString(R.string.failed_try_again), Toast.LENGTH_SHORT)
                }
            }
            else -> {
                // Reached by every kind not handled above, so target must be a ProfileEditActivity
                // here.
                LoadingDialog.dismiss()
                val activity = target as ProfileEditActivity
                if (!activity.isFinishing) {
                    if (success == "1") {
                        // status!! throws NullPointerException if the server sends success "1"
                        // without a status.
                        if (status!! == "1") {
                            // Name, email and mobile are each encrypted with the store's
                            // ParamEncryptor and saved through their own editor fetch and apply,
                            // in that order.
                            val nameStore: CreditStore = activity.creditStore
                            val nameText = activity.nameInput.text.toString()
                            val name = (nameStore.encryptor as ParamEncryptor).encrypt(nameText)
                            val nameEditor = nameStore.editor as SharedPreferences.Editor
                            nameEditor.putString("name", name)
                            nameEditor.apply()
                            val emailStore: CreditStore = activity.creditStore
                            val emailText = activity.emailInput.text.toString()
                            val email = (emailStore.encryptor as ParamEncryptor).encrypt(emailText)
                            val emailEditor = emailStore.editor as SharedPreferences.Editor
                            emailEditor.putString("email", email)
                            emailEditor.apply()
                            val mobileStore: CreditStore = activity.creditStore
                            val mobileText = activity.mobileInput.text.toString()
                            val mobile = (mobileStore.encryptor as ParamEncryptor).encrypt(mobileText)
                            val mobileEditor = mobileStore.editor as SharedPreferences.Editor
                            mobileEditor.putString("mobile", mobile)
                            mobileEditor.apply()
                            // Only a newly typed password clears the remembered flag and the
                            // stored password. An empty field leaves both untouched.
                            if (!activity.passwordInput.text.toString().isEmpty()) {
                                // A changed password invalidates the remembered one.
                                val passwordStore: CreditStore = activity.creditStore
                                val passwordEditor = passwordStore.editor as SharedPreferences.Editor
                                passwordEditor.putBoolean("rem", false)
                                passwordEditor.putString("pass", "")
                                passwordEditor.apply()
                            }
                            // A static flag that other screens can read to reload the profile
                            // after this one finishes.
                            AdConfig.profileRefresh = true
                            activity.finish()
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        } else if (message!!.contains("Email address already used")) {
                            activity.emailInput.error = message
                            activity.emailInput.requestFocus()
                        }
                    } else {
                        Toasty.makeText(activity, activity.getString(R.string.failed_try_again), Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    /**
     * Releases the provider client from the content-provider constructor. A null client is
     * skipped.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    /**
     * Handles the sign-up result and always dismisses the loading dialog first.
     */
    override fun onEnd(
        success: String,
        status: String,
        message: String?,
        userId: String?,
        userName: String?,
        userEmail: String?,
        userPhone: String?
    ) {
        LoadingDialog.dismiss()
        val activity = target as SignUpActivity
        if (activity.isFinishing) {
            return
        }
        // success other than "1" shows a generic failure, status "1" goes to sign-in, and status
        // "-1" opens the not-activated dialog. Any other status shows the message on the email
        // field when it mentions "already" or an invalid email format, and as a toast otherwise.
        if (success != "1") {
            Toasty.makeText(activity, activity.resources.getString(R.string.failed_try_again), Toast.LENGTH_SHORT)
        } else {
            if (status != "1") {
                if (status != "-1") {
                    if (!message!!.contains("already") && !message.contains("Invalid email format")) {
                        Toasty.makeText(activity, message, Toast.LENGTH_SHORT)
                    } else {
                        activity.emailInput.error = message
                        activity.emailInput.requestFocus()
                    }
                } else {
                    NoticeDialog.showMessage(
                        activity,
                        activity.getString(R.string.account_not_activated_message),
                        message,
                        DialogDismissListener(13)
                    )
                }
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                val intent = Intent(activity, SignInActivity::class.java)
                // CLEAR_TOP reuses a sign-in screen already in the back stack and removes the
                // screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("from", "")
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    override fun reportInstallResult(resultCode: Int, data: Any?) {
        // Maps the installer code to a name for the log. Code 9, and any code not listed, maps to
        // an empty string.
        val resultMessage = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable, so data must be a
        // Throwable or null for those codes. All other codes get a debug line.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", resultMessage)
        } else {
            Log.e("ProfileInstaller", resultMessage, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Runs one query with the fixed selection "query = ?", whose placeholder is filled from
     * selectionArgs.
     */
    override fun queryProvider(
        uri: Uri,
        projection: Array<String>?,
        selectionArgs: Array<String>?
    ): Cursor? {
        // A null client, from a provider that did not resolve, yields a null cursor instead of an
        // exception.
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Routes the exception through reportFailure to the logger held in target.
     */
    override fun reportError(e: Exception) {
        reportFailure(e)
    }

    /**
     * Handles one page of posts for the post screen.
     */
    override fun onEnd(success: String, status: String, message: String?, list: ArrayList<*>) {
        val activity = target as PostIDActivity
        if (activity.isFinishing) {
            return
        }
        if (success == "1") {
            if (status != "-1") {
                // An empty page counts as the end of the list: isRefreshing is set and the
                // empty-state text shown, and pageNumber stays the same.
                if (list.isEmpty()) {
                    activity.isRefreshing = true
                    activity.emptyMessage = activity.getString(R.string.no_wallpaper_posted)
                    activity.updateEmptyState()
                } else {
                    for (i in 0 until list.size) {
                        activity.postList.add(list[i] as GifItem)
                        if (activity.apiClient.isNativeAdEnabled(activity, "post_native")) {
                            // A null entry marks a native ad slot.
                            val lastIndexOf = activity.postList.lastIndexOf(null)
                            // Counts the items added since the last ad slot. lastIndexOf returns
                            // -1 when there is none, so the whole list is counted. With an
                            // interval of 4, a null goes at index 4, then at index 9, and so on.
                            // columnCount must not be zero, or the modulo throws
                            // ArithmeticException.
                            if ((activity.postList.size - (lastIndexOf + 1)) % activity.columnCount == 0) {
                                activity.postList.add(null)
                            }
                        }
                    }
                    // The page advances only when items arrived. An empty page sets isRefreshing
                    // instead.
                    activity.pageNumber++
                    if (false == activity.isFetching) {
                        val adapter = PostAdapter(activity, activity.postList, PostIdItemListener(activity))
                        activity.postAdapter = adapter
                        activity.postsRecyclerView.adapter = adapter
                        activity.postsRecyclerView.scheduleLayoutAnimation()
                        activity.updateEmptyState()
                    } else {
                        activity.postAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                // Status "-1" means the account is not activated, and the server's message is
                // shown in a dialog.
                NoticeDialog.showMessage(
                    activity,
                    activity.getString(R.string.account_not_activated_message),
                    message,
                    DialogDismissListener(12)
                )
            }
        } else {
            // A failed request replaces the list state with the retry message.
            activity.emptyMessage = activity.getString(R.string.failed_try_again)
            activity.updateEmptyState()
        }
        // Cleared on every path after the isFinishing check, undoing the isEnded = true set for
        // kind 25 in onStart.
        activity.isEnded = false
    }

    /**
     * Returns null when target is null. Any other non-ContentInfo target throws on the cast.
     */
    override fun getContentInfo(): ContentInfo? = target as ContentInfo?

    override fun getContentSource(): Int = (target as ContentInfo).source

    override fun getContentClip(): ClipData = (target as ContentInfo).clip

    /** Bit length of the publisher restriction entries that follow the field's offset. */
    override fun readVendorSection(reader: BitInput): Any? {
        // The field's offset gives the bit position of the restriction count, and reading that
        // count yields the number of entries.
        val offset = (target as TcfField).offset(reader)
        val count = reader.readCount(offset)
        // Entries start right after the count field.
        var position = TcfField.CORE_NUM_PUB_RESTRICTION.length(reader) + offset
        for (index in 0 until count) {
            // Each entry takes a purpose id and a restriction type, followed by a variable-length
            // range whose length RangeDecoder measures from the entry's start.
            val purposeLength = TcfField.PURPOSE_ID.length(reader)
            val entryStart = TcfField.RESTRICTION_TYPE.length(reader) + purposeLength + position
            position = RangeDecoder.length(reader, entryStart) + entryStart
        }
        // The result is the number of bits from the offset to the end of the last entry. With a
        // count of 0 it is just the length of the count field.
        return position - offset
    }

    /**
     * For kind 19 this is Uri.EMPTY.
     */
    override fun getUri(): Any? = target as Uri?

    override fun reportFailure(e: Exception) {
        (target as TemplateErrorListener).reportError(e)
    }

    /**
     * Reads the flags from the held ContentInfo. Any other kind of target throws on the cast.
     */
    override fun getContentFlags(): Int = (target as ContentInfo).flags

    /**
     * When the impression timer ends, an impression is reported only if both the in-app message
     * and its callbacks are present. Otherwise nothing happens.
     */
    override fun onFinish() {
        val host = target as TimerHost
        val controller: DisplayController = host.controller
        if (controller.inAppMessage != null && controller.callbacks != null) {
            DisplayLog.debug("Impression timer onFinish for: " + (host.controller.inAppMessage.campaignMetadata.campaignId as String))
            (host.controller.callbacks as MessageCallbacks).impressionDetected()
        }
    }

    /**
     * Shows the loading dialog that the matching response handler dismisses. Kinds 24 and 30 show
     * nothing, and any kind not listed casts target to SignUpActivity.
     */
    override fun onStart() {
        when (kind) {
            22 -> LoadingDialog.show((target as ForgotPasswordActivity).activity)
            24, 30 -> {}
            25 -> {
                val activity = target as PostIDActivity
                // Marks a request as in flight. onEnd clears the flag.
                activity.isEnded = true
                // The spinner replaces the empty view only on the first page. Later pages keep the
                // current list visible.
                if (activity.postList.isEmpty()) {
                    activity.emptyContainer.visibility = View.GONE
                    activity.progressBar.visibility = View.VISIBLE
                }
            }
            26 -> LoadingDialog.show((target as ProfileActivity).activityInstance)
            27 -> LoadingDialog.show((target as ProfileEditActivity).activityInstance)
            28 -> LoadingDialog.show((target as SignInActivity).activityInstance)
            else -> LoadingDialog.show((target as SignUpActivity).activity)
        }
    }

    /**
     * Forwards the reward to the holder's listener. The RewardItem itself is not passed on.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdHolder).rewardListener.onUserEarnedReward()
    }

    /**
     * Stores the value under the data tag of the div view, using the ViewHelper from the kind 20
     * constructor.
     */
    fun storeDataTag(context: ViewContext, value: String?) {
        val dataTag = context.divView.dataTag
        (target as ViewHelper).putTag(dataTag, value)
    }

    /**
     * Handles the sign-in result and always dismisses the loading dialog first.
     */
    override fun onEnd(
        success: String,
        status: String,
        message: String?,
        userId: String?,
        userName: String?,
        profileImage: String?,
        userMobile: String?,
        userGender: String?
    ) {
        LoadingDialog.dismiss()
        val activity = target as SignInActivity
        if (activity.isFinishing) {
            return
        }
        if (success != "1") {
            Toasty.makeText(activity, activity.getString(R.string.failed_try_again), Toast.LENGTH_SHORT)
            return
        }
        if (status == "1") {
            // Saves the login details, including the typed email and password and the remember-me
            // state, with "Normal" as the last argument.
            activity.creditStore.setLoginDetails(
                userId, userName, userMobile, activity.emailInput.text.toString(), profileImage, userGender, "",
                activity.rememberCheckBox.isChecked, activity.passwordInput.text.toString(), "Normal"
            )
            // After the details are saved, three separate editor writes mark first-open as done,
            // set logged-in and enable auto-login.
            val firstOpenEditor = activity.creditStore.editor as SharedPreferences.Editor
            firstOpenEditor.putBoolean("firstopen", false)
            firstOpenEditor.apply()
            val loggedEditor = activity.creditStore.editor as SharedPreferences.Editor
            loggedEditor.putBoolean("islogged", true)
            loggedEditor.apply()
            val autoLoginEditor = activity.creditStore.editor as SharedPreferences.Editor
            autoLoginEditor.putBoolean("autologin", true)
            autoLoginEditor.apply()
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            // Coming from inside the app, the screen just closes. Otherwise the main screen opens.
            if (activity.fromScreen == "app") {
                activity.finish()
            } else {
                activity.openMainActivity()
            }
        } else {
            // A status other than "1" only shows the server's message, with no navigation.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A plain type check: any Uri, including Uri.EMPTY, counts.
     */
    override fun isUriValue(value: Any): Boolean = value is Uri

    /**
     * Wraps the set while holding its lock. The result is a read-only view and not a copy, so it
     * shows later changes to the set.
     */
    fun snapshot(): Set<*> {
        synchronized(target as HashSet<*>) {
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    /**
     * Billing (BillingManager): a failure. The launcher (23) cannot confirm a subscription without
     * Play's answer, so the user counts as unpaid and the launch goes on; a screen shows it.
     */
    override fun onResult(error: BillingError) {
        // The launcher treats a billing failure as owning nothing and carries on. Other kinds show
        // the error message.
        when (kind) {
            23 -> onPurchases(emptyList(), false)
            else -> showBillingError(error)
        }
    }

    /**
     * Billing: the subscriptions Play reports, the owned ones on connecting, or one [bought] just
     * now. The launcher (23) stores whether any is paid and goes on with the launch (TaskRunnable
     * 2); the purchase screen (30) takes them over.
     */
    override fun onPurchases(purchases: List<Purchase>, bought: Boolean) {
        // Only PURCHASED entries count, so pending purchases do not, and an empty list gives
        // false.
        val subscribed = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        when (kind) {
            23 -> {
                val activity = target as LauncherActivity
                val editor = activity.preferences.editor as SharedPreferences.Editor
                editor.putBoolean("isSubscribed", subscribed)
                editor.apply()
                // apply writes in the background but updates the in-memory preferences at once, so
                // the continuation posted to the main thread sees the new isSubscribed value.
                Handler(Looper.getMainLooper()).post(TaskRunnable(this, 2))
            }
            else -> (target as BillingConnectorActivity).onPurchases(subscribed, bought)
        }
    }

    /**
     * Maps the ordinal of the error type to a message and shows it as a toast.
     */
    fun showBillingError(error: BillingError) {
        val activity: Activity = target as BillingConnectorActivity
        // Nothing is shown once the screen is finishing.
        if (activity.isFinishing) {
            return
        }
        // Ordinals 0 to 16 each have their own text. Anything else reads as an unknown error.
        val errorMessage = when (EnumUtil.ordinal(error.type)) {
            0 -> "Client is not ready yet"
            1 -> "Client has disconnected"
            2 -> "Product does not exist"
            3 -> "Error during consumption"
            4 -> "Warning during consumption"
            5 -> "Error during acknowledgment"
            6 -> "The transaction is still pending. Please come back later to receive the purchase!"
            7 -> "Error occurred while querying purchased products"
            8 -> "Error occurred during initialization / querying product details"
            9 -> "User pressed back or canceled a dialog"
            10 -> "Check your internet connection!"
            11 -> "Billing is unavailable at the moment."
            12 -> "Requested product is not available for purchase"
            13 -> "Invalid arguments provided to the API"
            14 -> "Something happened, the transaction was canceled!"
            15 -> "Failure to purchase since item is already owned"
            16 -> "Failure to consume since item is not owned"
            else -> "Unknown error occurred"
        }
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only kind 15 prints the wrapped ContentInfo. Every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * The view is hidden only while it is attached to a parent, but the listener is told about
     * state 0 every time.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as StateListener).onStateChanged(0)
    }

    companion object {

        /**
         * Volatile, so a holder set on one thread is seen by the others without extra locking.
         */
        @Volatile
        @JvmField
        var instance: CallbackHolder? = null
    }
}
