/*
 * Implements a set of listener, builder, source and property interfaces in one class, and picks
 * each call's behaviour by the integer kind. Each constructor fixes the kind and, for most kinds,
 * creates or stores the target: a JSON array or keyed map, a content provider client, a gesture
 * detector, a stream reader, or a content-info builder. Interface methods forward work to that
 * target. Reactive signals go to a downstream listener held in a SharedHolder or DeferredObserver,
 * window insets go to a layout, and server responses update the launcher, profile, sign-in or
 * notification screen. Most methods cast target without checking the kind, so calling a method on
 * an instance whose target has another type throws a ClassCastException. The companion object
 * holds static helpers for expression comparison and argument coercion.
 */
package app.dispatch

import messaging.DismissType

import errors.UnmatchedCaseException

import inappdisplay.DisplayLog
import inappdisplay.TimerCallback

import evaluable.Evaluable
import evaluable.EvaluableException
import evaluable.EvaluableType
import evaluable.FunctionArgument

import comparison.ComparisonOperator
import comparison.GreaterOrEqual
import comparison.GreaterThan
import comparison.LessOrEqual
import comparison.LessThan

import viewsupport.ContentInfoBuilder
import viewsupport.ContentInfoWrapper
import androidx.core.view.OnApplyWindowInsetsListener
import viewsupport.ShowKeyboardTask
import viewsupport.ViewHelpers
import androidx.core.view.WindowInsetsCompat

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import inject.ProviderModule
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.nemosofts.material.Toasty

import com.google.firebase.auth.FirebaseAuth

import app.callback.CallbackHolder
import app.adapter.NotificationAdapter

import auth.AuthListener as ResponseListener
import interfaces.ListRequestListener
import interfaces.FavoriteCallback as StatusListener

import inject.ComponentProvider
import holders.SharedHolder

import config.AdConfig

import dialog.LoadingDialog

import expressions.ExpressionFunction

import charsets.CharsetHolder
import collection.KeyedMap
import contentinfo.ContentInfoHelper
import disposables.Cancellable
import disposables.CancellableSlot
import disposal.DisposableSlots
import emitters.EventEmitter
import factories.ProviderFactory
import fonts.ProviderQuery
import functions.Mapper
import handlers.TagHandlers
import inappmessaging.AnalyticsSubscription
import inappmessaging.KeyedValue
import inappmessaging.MessageCallbacks
import inject.CachedProvider
import inputcontent.InputContentWrapper
import jsonvalues.JsonArraySource
import layouts.InsetAwareLayout
import observers.DeferredObserver
import payloads.Payload
import properties.WritableProperty
import provider.ValueProvider
import reactive.CompletableListener
import reactive.EmitterSource
import reactive.MaybeListener
import reflection.PropertyRef
import streams.StreamReader
import tags.TagKey
import values.ColorValue
import values.DateTimeValue
import values.UrlValue

import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import lantevik.hd.wallpaper.R
import lantevik.hd.wallpaper.activity.LauncherActivity
import lantevik.hd.wallpaper.activity.NotificationActivity
import lantevik.hd.wallpaper.activity.ProfileEditActivity
import lantevik.hd.wallpaper.activity.SignInActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared callback implementation; [kind] selects which behaviour a callback runs
 * and what [target] holds.
 */
class CallbackAdapter : TimerCallback,
    OnApplyWindowInsetsListener,
    EmitterSource,
    Mapper,
    ProviderQuery,
    MaybeListener,
    ContentInfoBuilder,
    JsonArraySource,
    WritableProperty,
    CompletableListener,
    StatusListener,
    ListRequestListener, ResponseListener {

    /**
     * Fixed at construction and never reassigned; every `when` in the class branches on it, and
     * any value without its own branch falls into the `else` branch.
     */
    val kind: Int
    /**
     * Untyped holder whose real type depends on kind; only setValue replaces it after
     * construction.
     */
    var target: Any? = null

    /**
     * Only kind 20 gets a KeyedMap, which clearEntry reads; every other kind passed here gets an
     * empty JSONArray, which getArray returns.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            20 -> KeyedMap<Any?, Any?>()
            else -> JSONArray()
        }
    }

    /**
     * flag is ignored and target stays null, so a method that dereferences target fails unless
     * setValue or a direct assignment fills it first.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 12 backs query and close. acquireUnstableContentProviderClient returns null when no
     * provider matches the URI, and both methods handle that null.
     */
    constructor(context: Context, uri: Uri) {
        this.kind = 12
        this.target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 16 wraps a GestureDetector built with the caller's handler.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener, handler: Handler) {
        this.kind = 16
        this.target = GestureDetector(context, listener, handler)
    }

    /**
     * General form for kinds whose target comes in ready-made, such as activities, layouts,
     * holders and observers.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 19 reads the stream through a StreamReader with CharsetHolder's default charset.
     */
    constructor(stream: FileInputStream) {
        this.kind = 19
        this.target = StreamReader(stream, CharsetHolder.defaultCharset)
    }

    /**
     * Builds target from the content URI, description and link URI, choosing the class by platform
     * level as described below.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        this.kind = 29
        // API 25 and above use InputContentWrapper; older releases fall back to SharedHolder
        // with kind 15.
        this.target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentWrapper(contentUri, description, linkUri)
        } else {
            SharedHolder(15, contentUri, description, linkUri)
        }
    }

    /**
     * Kind 15 keeps a ContentInfo builder that setExtras, setFlags, setLinkUri and build all work
     * on.
     */
    constructor(data: ClipData, source: Int) {
        this.kind = 15
        this.target = ContentInfoHelper.newBuilder(data, source)
    }

    /**
     * For kind 13 the new Cancellable replaces the one in the holder's subscription slot. Every
     * other kind attaches it to the DeferredObserver through DisposableSlots.
     */
    override fun accept(event: Cancellable?) {
        when (this.kind) {
            13 -> ((this.target as SharedHolder).subscription as CancellableSlot).replace(event)
            else -> DisposableSlots.attach(this.target as DeferredObserver, event)
        }
    }

    /**
     * Kind 8 maps a two-element array to a KeyedValue, so ["k", p] becomes KeyedValue("k", p). Any
     * other length fails require with an IllegalArgumentException.
     */
    override fun apply(input: Any?): Any {
        when (this.kind) {
            8 -> {
                val pair = input as Array<*>
                require(pair.size == 2) { "Array of size 2 expected but got ${pair.size}" }
                val key = pair[0]
                val payload = pair[1]
                return KeyedValue(key as String, payload as Payload)
            }
            else -> {
                // Other kinds sort the incoming list in place with the target Comparator and
                // return the same list object, not a copy.
                val list = input as MutableList<Any?>
                Collections.sort(list, this.target as Comparator<Any?>)
                return list
            }
        }
    }

    /**
     * Calls build on the stored ContentInfo.Builder, a platform class available from API 31, and
     * wraps the result twice for callers that expect a ContentInfoWrapper.
     */
    override fun build(): ContentInfoWrapper =
        ContentInfoWrapper(CallbackHolder((this.target as ContentInfo.Builder).build()))

    /**
     * Looks up tag in the keyed map and hands the result, which may be null, to TagHandlers; extra
     * is not read.
     */
    fun clearEntry(tag: TagKey, extra: String?) {
        TagHandlers.handle(
            (this.target as KeyedMap<Any?, Any?>).get(
                tag,
            ),
        )
    }

    /**
     * The safe call skips release when acquisition returned null, so close can run on any kind-12
     * instance.
     */
    override fun close() {
        (this.target as ContentProviderClient?)?.release()
    }

    /**
     * Throws if target holds something other than a JSONArray; a null target returns null.
     */
    override fun getArray(): Any? = this.target as JSONArray?

    fun hideKeyboard() {
        // A null view makes this a no-op. The window token comes from the view, so the view should
        // be attached when this runs.
        val view = this.target as View?
        view?.let {
            val inputMethodManager =
                it.context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Pure type test that does not look at target.
     */
    override fun isJsonArray(value: Any): Boolean = value is JSONArray

    /**
     * Kind 1 hands insets out across a CoordinatorLayout's children. Any other kind copies the
     * left, right and bottom system insets into an InsetAwareLayout and returns the insets
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.kind) {
            1 -> {
                val coordinatorLayout = this.target as CoordinatorLayout
                // Work runs only when the insets differ from the layout's lastWindowInsets; equal
                // insets return at once with no relayout.
                if (coordinatorLayout.lastWindowInsets != insets) {
                    val hasTopInset = insets.systemWindowInsetTop > 0
                    // The layout skips drawing only when there is no top inset and no background,
                    // e.g. top inset 0 and null background give setWillNotDraw(true).
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
                    var remaining = insets
                    // Already-consumed insets skip the child loop but still reach requestLayout.
                    if (!remaining.isConsumed()) {
                        val childCount = coordinatorLayout.childCount
                        for (index in 0 until childCount) {
                            val child = coordinatorLayout.getChildAt(index)
                            val viewAnimators = ViewHelpers.viewAnimators
                            if (child.fitsSystemWindows) {
                                val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
                                // Each behavior gets the insets in turn; once one consumes them the rest get none.
                                remaining = layoutParams.behavior?.onApplyWindowInsets(coordinatorLayout, child, remaining) ?: remaining
                                // A child without a behavior never stops the loop; only a behavior
                                // that consumed the insets does.
                                if (layoutParams.behavior != null && remaining.isConsumed()) {
                                    break
                                }
                            }
                        }
                    }
                    // Relayout is requested after any insets change, whether or not a behavior
                    // consumed them.
                    coordinatorLayout.requestLayout()
                    return remaining
                }
                return insets
            }
            else -> {
                val insetLeft = insets.systemWindowInsetLeft
                val layout = this.target as InsetAwareLayout
                layout.insetLeft = insetLeft
                layout.insetRight = insets.systemWindowInsetRight
                layout.insetBottom = insets.systemWindowInsetBottom
                // The three inset fields must be set before applyInsets so it sees the new values
                // together.
                layout.applyInsets()
                return insets
            }
        }
    }

    /**
     * Kind 23 handles the launcher's check response, and every other kind handles a profile-edit
     * response. Both compare the string codes against "1".
     */
    override fun handleResponse(status: String, resultCode: String, message: String) {
        when (this.kind) {
            23 -> {
                val launcherActivity = this.target as LauncherActivity
                // A finishing launcher is left alone, and its progress bar stays as it is.
                if (!launcherActivity.isFinishing) {
                    launcherActivity.progressBar.visibility = View.GONE
                    if (status == "1") {
                        // With status "1", result codes "-1" and "-2" show the invalid-package
                        // dialog; any other result code refreshes the database helper and starts
                        // the next step.
                        if (resultCode == "-1" || resultCode == "-2") {
                            launcherActivity.showDialog(
                                launcherActivity.getString(R.string.error_invalid_package_name),
                                message,
                            )
                        } else {
                            launcherActivity.databaseHelper.refresh()
                            androidx.nemosofts.b_2(launcherActivity, launcherActivity).execute()
                        }
                    } else {
                        // Any status other than "1" shows the generic app-not-valid dialog with
                        // the message from string resources, not the server's message.
                        launcherActivity.showDialog(
                            launcherActivity.getString(R.string.app_not_valid),
                            launcherActivity.getString(R.string.failed_try_again),
                        )
                    }
                }
            }
            else -> {
                // The loading dialog closes before the finishing check, so it is dismissed even
                // when the activity is going away.
                LoadingDialog.dismiss()
                val profileEditActivity = this.target as ProfileEditActivity
                if (profileEditActivity.isFinishing) {
                    return
                }
                if (status == "1") {
                    // On success the profile-refresh flag is raised, the selected image path is
                    // cleared, and the server's message is shown.
                    AdConfig.profileRefresh = true
                    profileEditActivity.selectedImagePath = ""
                    Toast.makeText(profileEditActivity, message, Toast.LENGTH_SHORT).show()
                } else {
                    Toasty.makeText(
                        profileEditActivity,
                        profileEditActivity.getString(R.string.failed_try_again),
                        Toast.LENGTH_SHORT,
                    )
                }
            }
        }
    }

    /**
     * Kind 13 forwards completion to the SharedHolder's CompletableListener. Other kinds forward
     * it to the DeferredObserver's MaybeListener.
     */
    override fun onComplete() {
        when (this.kind) {
            13 -> ((this.target as SharedHolder).downstream as CompletableListener).onComplete()
            else -> ((this.target as DeferredObserver).downstream as MaybeListener).onComplete()
        }
    }

    /**
     * Same routing as onComplete, with the error passed through as given, null included.
     */
    override fun onError(error: Throwable?) {
        when (this.kind) {
            13 -> ((this.target as SharedHolder).downstream as CompletableListener).onError(error)
            else -> ((this.target as DeferredObserver).downstream as MaybeListener).onError(error)
        }
    }

    /**
     * When the timer ends, callbacks hear an AUTO dismissal only if a message is still set and
     * callbacks exist. After that the display is removed from the host either way.
     */
    override fun onFinish() {
        val dismissTask = this.target as FiamDismissTask
        val display = dismissTask.display
        if (display.inAppMessage != null) {
            val callbacks = display.callbacks
            if (callbacks != null) {
                (callbacks as MessageCallbacks).messageDismissed(DismissType.AUTO)
            }
        }
        val activeDisplay = dismissTask.display
        DisplayLog.debug("Dismissing fiam")
        activeDisplay.removeFrom(dismissTask.host)
        // Message and callbacks are cleared after removal, so a later onFinish on the same display
        // sends no second dismissal.
        activeDisplay.inAppMessage = null
        activeDisplay.callbacks = null
    }

    /**
     * Handles the sign-in response. The loading dialog closes first, then a finishing activity
     * ends handling.
     */
    override fun onEnd(
        success: String,
        status: String,
        message: String,
        userId: String,
        userName: String,
        email: String,
        authId: String,
    ) {
        LoadingDialog.dismiss()
        val signInActivity = this.target as SignInActivity
        if (signInActivity.isFinishing) {
            return
        }
        // A success other than "1" means the request itself failed; status is read only after
        // that.
        if (success != "1") {
            Toasty.makeText(
                signInActivity,
                signInActivity.getString(R.string.failed_try_again),
                Toast.LENGTH_SHORT,
            )
            return
        }
        if (status == "1") {
            // On status "1" the login is saved with the remember-me checkbox state and "Google" as
            // the login type, and then three preference flags are written.
            signInActivity.creditStore.saveLogin(userId, userName, "", email, "", "", authId, signInActivity.rememberCheckBox.isChecked, "", "Google")
            val firstOpenStore = signInActivity.creditStore
            // Each flag is written through the store's editor and applied asynchronously with
            // apply, not commit.
            val firstOpenEditor = firstOpenStore.editor as SharedPreferences.Editor
            firstOpenEditor.putBoolean("firstopen", false)
            firstOpenEditor.apply()
            val loggedStore = signInActivity.creditStore
            val loggedEditor = loggedStore.editor as SharedPreferences.Editor
            loggedEditor.putBoolean("islogged", true)
            loggedEditor.apply()
            val autoLoginStore = signInActivity.creditStore
            val autoLoginEditor = autoLoginStore.editor as SharedPreferences.Editor
            autoLoginEditor.putBoolean("autologin", true)
            autoLoginEditor.apply()
            Toast.makeText(signInActivity, message, Toast.LENGTH_SHORT).show()
            // The fromScreen value "app" only finishes this screen; any other value opens the main
            // activity.
            if (signInActivity.fromScreen == "app") {
                signInActivity.finish()
                return
            } else {
                signInActivity.openMainActivity()
                return
            }
        }
        // Server messages about an existing account or a bad email are shown on the email field
        // and focus it; all other messages go to a toast.
        if (message.contains("already") || message.contains("Invalid email format")) {
            signInActivity.emailInput.error = message
            signInActivity.emailInput.requestFocus()
        } else {
            Toasty.makeText(signInActivity, message, Toast.LENGTH_SHORT)
        }
        // Any rejected sign-in status signs out of FirebaseAuth. A failure there is only logged
        // and never propagates.
        try {
            FirebaseAuth.getInstance().signOut()
        } catch (e: Exception) {
            Log.e("SignInActivity", "Error FirebaseAuth signOut", e)
        }
    }

    /**
     * Kind 23 shows the launcher's progress bar, kinds 25 and the default show the loading dialog
     * for the profile or sign-in activity, and kind 24 updates the notification screen.
     */
    override fun onStart() {
        when (this.kind) {
            23 -> (this.target as LauncherActivity).progressBar.visibility =
                View.VISIBLE
            25 -> LoadingDialog.show((this.target as ProfileEditActivity).activityInstance)
            24 -> {
                // The spinner shows only while the list is still empty; later pages keep it.
                val activity = this.target as NotificationActivity
                if (activity.notificationList.isEmpty()) {
                    activity.emptyContainer.visibility = View.GONE
                    activity.progressBar.visibility = View.VISIBLE
                }
            }
            else -> LoadingDialog.show((this.target as SignInActivity).activityInstance)
        }
    }

    /**
     * Kind 24, a page of notifications (get_notification): it is appended and the next page
     * comes next; an empty page ends the paging, a failure keeps the message for the empty view.
     */
    override fun onEnd(success: String, status: String, message: String?, list: ArrayList<*>) {
        val activity = this.target as NotificationActivity
        if (activity.isFinishing) {
            return
        }
        // Paging state changes only on success; a failure leaves pageNumber and isLastPage as they
        // were.
        if (success == "1") {
            if (list.isEmpty()) {
                activity.isLastPage = true
                // An empty page sets both isLastPage and isLoading to true.
                activity.isLoading = true
                activity.emptyMessage = activity.getString(R.string.no_notification)
            } else {
                activity.notificationList.addAll(list)
                // pageNumber advances only after a non-empty page, e.g. page 1 with 10 items moves
                // it to 2.
                activity.pageNumber++
                if (activity.notificationAdapter == null) {
                    // The adapter is created on the first non-empty page and bound to the shared
                    // notificationList. Later pages add to that list and only notify the adapter.
                    activity.notificationAdapter = NotificationAdapter(activity, activity.notificationList)
                    activity.recyclerView.adapter = activity.notificationAdapter
                } else {
                    activity.notificationAdapter.notifyDataSetChanged()
                }
            }
        } else {
            activity.emptyMessage = message ?: activity.getString(R.string.error_try_again)
        }
        // Runs after every non-finishing response, so the list or empty view is refreshed on
        // success and on failure.
        activity.showListOrEmpty()
    }

    /**
     * Always routes through DeferredObserver, whatever the kind.
     */
    override fun onSuccess(value: Any?) {
        ((this.target as DeferredObserver).downstream as MaybeListener).onSuccess(value)
    }

    /**
     * Returns null when no provider client was acquired. The selection is fixed to "query = ?", so
     * selectionArgs should supply one value.
     */
    override fun query(queryPath: Uri, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        val client = this.target as ContentProviderClient?
            ?: return null
        return try {
            client.query(queryPath, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // A RemoteException is logged and turned into a null cursor instead of being thrown.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Finds a view to take the soft keyboard and posts the keyboard task to it. A null target does
     * nothing.
     */
    fun requestFocusView() {
        val anchor: View = this.target as View?
            ?: return
        var focused: View? = anchor
        // A view that is not a text editor, outside edit mode, gives way to whatever the root
        // currently has focused. Otherwise the anchor requests focus and stays the candidate.
        if (!anchor.isInEditMode && !anchor.onCheckIsTextEditor()) {
            focused = anchor.rootView.findFocus()
        } else {
            anchor.requestFocus()
        }
        // With nothing focused, the root's android.R.id.content view is used instead.
        if (focused == null) {
            focused = anchor.rootView.findViewById<View>(android.R.id.content)
        }
        // The task is posted only to a view whose window has focus; otherwise nothing is shown.
        if (focused != null && focused.hasWindowFocus()) {
            focused.post(ShowKeyboardTask(focused, 0))
        }
    }

    /**
     * These three setters delegate to ContentInfoHelper on the kind-15 builder and return nothing,
     * so they are not chained.
     */
    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(this.target as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(this.target as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(this.target as ContentInfo.Builder, uri)
    }

    /**
     * Stores a non-null value as a WeakReference, so target no longer holds a strong reference to
     * it. A null value clears target.
     */
    override fun setValue(
        thisRef: Any?,
        property: PropertyRef,
        value: Any?,
    ) {
        this.target =
            if (value != null) WeakReference(value) else null
    }

    /**
     * Registers a new listener holder that carries the emitter under the "fiam" name. The returned
     * handle is kept on the subscription.
     */
    override fun subscribeAnalytics(emitter: EventEmitter?) {
        DisplayLog.debug("Subscribing to analytics events.")
        val subscription = this.target as AnalyticsSubscription
        val connector = subscription.connector
        val listenerHolder = CallbackHolder(7, false)
        listenerHolder.listener = emitter
        subscription.handle = connector.registerListener("fiam", listenerHolder)
    }

    /**
     * Builds the module from the SharedHolder target and throws IllegalStateException when target
     * is null.
     */
    fun buildModule(): ProviderModule {
        val source = this.target as SharedHolder?
            ?: throw IllegalStateException(SharedHolder::class.java.canonicalName + " must be set")
        val module = ProviderModule()
        // Three ComponentProviders are made over the same source with indices 0, 2 and 1. The
        // first two are wrapped by CachedProvider and the third is stored unwrapped.
        module.b = CachedProvider.wrap(ComponentProvider(source, 0))
        val secondProvider = CachedProvider.wrap(ComponentProvider(source, 2))
        module.c = secondProvider
        val firstComponent = ComponentProvider(source, 1)
        module.d = firstComponent
        // Four factories share those three providers and differ only in the last argument (2, 3,
        // 0, 1); each is wrapped by CachedProvider.
        module.f = CachedProvider.wrap(ProviderFactory(module.b as ValueProvider, secondProvider, firstComponent, 2))
        module.g = CachedProvider.wrap(ProviderFactory(module.b as ValueProvider, module.c as ValueProvider, module.d as ComponentProvider, 3))
        module.h = CachedProvider.wrap(ProviderFactory(module.b as ValueProvider, module.c as ValueProvider, module.d as ComponentProvider, 0))
        module.i = CachedProvider.wrap(ProviderFactory(module.b as ValueProvider, module.c as ValueProvider, module.d as ComponentProvider, 1))
        return module
    }

    /**
     * Evaluates the expression with this adapter as its context.
     */
    fun evaluate(expr: Evaluable): Any? {
        return try {
            expr.evalWith(this)
        } catch (e: EvaluableException) {
            // An EvaluableException is rethrown as is so that it is not wrapped twice.
            throw e
        } catch (e2: Exception) {
            // Any other exception becomes an EvaluableException that keeps the original as its
            // cause.
            throw EvaluableException(e2.message ?: "", e2)
        }
    }

    companion object {

        /**
         * Checks the sign of compareTo against the operator, e.g. LessOrEqual with 3 and 3 gives 0
         * <= 0, so true, while LessThan gives false. Any other operator throws
         * UnmatchedCaseException.
         */
        @JvmStatic
        fun evaluateComparison(operator: ComparisonOperator, inputVal1: Comparable<Any?>, inputVal2: Comparable<Any?>): Boolean {
            return if (operator is LessThan) {
                inputVal1.compareTo(inputVal2) < 0
            } else if (operator is LessOrEqual) {
                inputVal1.compareTo(inputVal2) <= 0
            } else if (operator is GreaterOrEqual) {
                inputVal1.compareTo(inputVal2) >= 0
            } else if (operator is GreaterThan) {
                inputVal1.compareTo(inputVal2) > 0
            } else {
                throw UnmatchedCaseException(9)
            }
        }

        /**
         * Converts integer values to doubles where the matching declared argument is a number;
         * values past the last declared argument use the last argument's type.
         */
        @JvmStatic
        fun coerceValues(function: ExpressionFunction, args: ArrayList<Any?>): ArrayList<Any?> {
            // Declared arguments must not be empty when args are given, since a lastIndex of -1
            // would be used as an index; empty args return an empty list.
            val declaredArgs = function.declaredArgs()
            // Presized to the argument count; each argument adds exactly one entry, in order.
            val coercedArgs = ArrayList<Any?>(args.size)
            args.forEachIndexed { index, arg ->
                val lastIndex = declaredArgs.lastIndex
                // Values past the last declared argument reuse its type, e.g. declared [INTEGER,
                // NUMBER] with args [1L, 2L, 3L] gives [1L, 2.0, 3.0].
                val argIndex = if (index > lastIndex) {
                    lastIndex
                } else {
                    index
                }
                val declaredType = (declaredArgs.get(argIndex) as FunctionArgument).type
                // Maps each runtime class to an EvaluableType. Null, or a class outside this list,
                // throws EvaluableException before anything is added.
                val actualType = if (arg is Long) EvaluableType.INTEGER else if (arg is Double) EvaluableType.NUMBER else if (arg is Boolean) EvaluableType.BOOLEAN else if (arg is String) EvaluableType.STRING else if (arg is DateTimeValue) EvaluableType.DATETIME else if (arg is ColorValue) EvaluableType.COLOR else if (arg is UrlValue) EvaluableType.URL else if (arg is JSONObject) EvaluableType.DICT else if (arg is JSONArray) EvaluableType.ARRAY else if (arg == null) {
                    throw EvaluableException("Unable to find type for null", null)
                } else {
                    throw EvaluableException("Unable to find type for ${arg.javaClass.name}", null)
                }
                // Only Long values change, and only when the declared type differs from INTEGER.
                // Other mismatches such as a String for NUMBER pass through unchanged.
                val coerced = if (declaredType != actualType && arg is Long) {
                    when (declaredType) {
                        EvaluableType.NUMBER -> (arg as Number).toLong().toDouble()
                        else -> arg
                    }
                } else {
                    arg
                }
                // Added at the same position as its source argument, so the result lines up index
                // for index with args.
                coercedArgs.add(coerced)
            }
            return coercedArgs
        }
    }
}
