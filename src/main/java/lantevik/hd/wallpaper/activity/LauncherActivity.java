/*
 * Runs the startup screen: it hides the system bars, sets up billing, and then decides where the
 * user goes. startLaunch either loads the profile when online or, offline, reads cached data
 * through AdManager.getAbout and runs b_2. The callbacks onStartPairing, onError, onUnauthorized
 * and onConnected then drive the progress bar, the error dialogs and navigation. onConnected
 * checks the update, maintenance, first-open and autologin flags in that order. It ends by opening
 * another activity, logging in through loginUser, or posting a delayed runnable through
 * scheduleRetry. All flags live in CreditStore's SharedPreferences, and login values are decrypted
 * by its encryptor.
 */
package lantevik.hd.wallpaper.activity;

import androidx.appcompat.app.AlertDialog;

import app.runner.DelayedRunnable;

import app.login.AutoLoginListener;

import app.insets.InsetsHelper;

import crypto.ParamEncryptor;

import config.AdConfig;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import app.callback.CallbackHolder;

import app.dispatch.CallbackAdapter;

import app.listeners.LauncherDialogClickListener;

import profile.net.LoginRequestTask;

import profile.net.ProfileLoadTask;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.nemosofts.LauncherListener;
import androidx.nemosofts.b_2;
import androidx.nemosofts.theme.ColorUtils;

import com.google.firebase.auth.FirebaseAuth;

import billing.BillingManager;

import adlisteners.AdManager;
import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import app.purchase.PurchaseUpdateListener;

import lantevik.hd.wallpaper.R;

public class LauncherActivity extends AppCompatActivity implements LauncherListener {

    /**
     * Gives access to the SharedPreferences, its editor and the ParamEncryptor through public
     * fields read by startLaunch, onConnected and loginUser.
     */
    public CreditStore preferences;
    /**
     * Checks connectivity and builds the request body that loginUser sends.
     */
    public WallpaperAdHelper networkClient;
    /**
     * Supplies cached data on the offline path and is closed in onDestroy.
     */
    public AdManager databaseHelper;
    public ProgressBar progressBar;
    /**
     * Sent as the page index argument of the user_login request body.
     */
    public static final int START_INDEX = 0;
    /**
     * Set in onConnected just before this activity is registered with MyApplication.
     */
    public Application application;

    /**
     * Assigned at the end of onCreate. onResume calls connect() on it again, and onDestroy ends
     * its client's connection.
     */
    public BillingManager billingManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // A failure while hiding the bars is logged and ignored, so the rest of setup still runs.
        try {
            Window window = getWindow();
            // API 30 and above use WindowInsetsController. Older versions fall back to the
            // deprecated system UI flags, where IMMERSIVE_STICKY lets a swipe show the bars only
            // briefly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.navigationBars());
                    controller.hide(WindowInsets.Type.statusBars());
                    InsetsHelper.setBarsBehavior(controller);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception ex) {
            Log.e("LauncherActivity", "Failed to hide Navigation Bar & Status Bar", ex);
        }
        networkClient = new WallpaperAdHelper(this);
        preferences = new CreditStore(this);
        databaseHelper = new AdManager(this);
        progressBar = findViewById(R.id.pb_launcher);
        findViewById(R.id.rl_layout).setBackgroundColor(ColorUtils.colorBg(this));

        // CallbackHolder with code 23 becomes the BillingManager's listener below.
        CallbackHolder listener = new CallbackHolder(this, 23);

        // billing client that reports purchase updates to the manager
        BillingManager manager = new BillingManager();
        // Both listener and billingClient are filled in before connect() runs, so the manager has
        // its client when it connects.
        manager.listener = listener;

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        PurchaseUpdateListener purchasesUpdatedListener = new PurchaseUpdateListener(manager);
        builder.setListener(purchasesUpdatedListener);
        // Pending purchases are enabled for one-time products; Play Billing requires
        // enablePendingPurchases before build().
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        BillingClient connectTask = builder.build();
        manager.billingClient = connectTask;
        manager.connect();
        billingManager = manager;
    }

    /**
     * The alert is non-cancelable, so the user must press a button. Only the connection_error and
     * error_unexpected titles get a Try again button (listener code 0), and every title gets Exit
     * (code 1). For example, onUnauthorized passes authorization_failed, so that dialog offers
     * Exit alone.
     */
    public final void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeMat_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (title.equals(getString(R.string.connection_error)) || title.equals(getString(R.string.error_unexpected))) {
            builder.setNegativeButton(getString(R.string.try_again),
                    new LauncherDialogClickListener(this, 0));
        }
        builder.setPositiveButton(getString(R.string.exit),
                new LauncherDialogClickListener(this, 1));
        builder.create().show();
    }

    public final void startLaunch() {
        // Online, the profile load runs with CallbackAdapter code 23. Offline, the choice depends
        // on the firstopen flag, which defaults to true when it was never written.
        if (networkClient.isNetworkConnected()) {
            new ProfileLoadTask(this, new CallbackAdapter(this, 23))
                    .execute(null);
        } else {
            // A first launch without a connection goes straight to the connection error dialog;
            // later launches try the cached data instead.
            if (Boolean.TRUE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("firstopen", true))) {
                showDialog(getString(R.string.connection_error), getString(R.string.error_no_connection));
            } else {
                // Any exception from getAbout or from starting b_2 ends in the same connection
                // error dialog.
                try {
                    databaseHelper.getAbout();
                    new b_2(this, this).execute();
                } catch (Exception e) {
                    showDialog(getString(R.string.connection_error), getString(R.string.error_no_connection));
                }
            }
        }
    }

    /**
     * Shows the spinner while launch work runs; onError, onUnauthorized and onConnected hide it
     * again.
     */
    @Override
    public final void onStartPairing() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError() {
        progressBar.setVisibility(View.GONE);
        showDialog(getString(R.string.error_unexpected), getString(R.string.error_something_wrong));
    }

    /**
     * The checks run in a fixed order and the first match wins. An update (AdConfig.isUpdate TRUE
     * and versionCode not 21) beats maintenance, which beats first-open, which beats autologin.
     * Each branch that opens DialogActivity or SignInActivity finishes this activity and passes a
     * from extra of upgrade, maintenance or an empty string.
     */
    @Override
    public final void onConnected() {
        progressBar.setVisibility(View.GONE);
        if (Boolean.TRUE.equals(AdConfig.isUpdate) && AdConfig.versionCode != 21) {
            Intent intent = new Intent(LauncherActivity.this, DialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "upgrade");
            startActivity(intent);
            finish();
        } else if (Boolean.TRUE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("is_maintenance", false))) {
            Intent intent = new Intent(LauncherActivity.this, DialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "maintenance");
            startActivity(intent);
            finish();
        } else if (Boolean.TRUE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("firstopen", true))) {
            if (Boolean.TRUE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("is_login", false))) {
                Intent intent = new Intent(LauncherActivity.this, SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                startActivity(intent);
                finish();
            } else {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.editor;
                editor.putBoolean("firstopen", false);
                editor.apply();
                application = getApplication();
                ((MyApplication) application).registerActivity(this);
                scheduleRetry();
            }
        } else {
            // On later launches, the activity is registered with MyApplication before any login or
            // delay starts.
            application = getApplication();
            ((MyApplication) application).registerActivity(this);

            // With autologin off, which is the default, login is skipped and scheduleRetry runs at
            // once.
            if (Boolean.FALSE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("autologin", false))) {
                scheduleRetry();
            } else {
                // loginType is stored encrypted, and any decrypted value other than Google takes
                // the Normal login path.
                String loginType = ((ParamEncryptor) preferences.encryptor).decrypt(((SharedPreferences) preferences.sharedPreferences).getString("loginType", ""));
                if (loginType.equals("Google")) {
                    // Google autologin runs only when the current user of the FirebaseAuth instance is
                    // non-null. Otherwise autologin is switched off, so later launches skip this
                    // attempt.
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        loginUser("Google", ((ParamEncryptor) preferences.encryptor).decrypt(((SharedPreferences) preferences.sharedPreferences).getString("auth_id", "")));
                    } else {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) preferences.editor;
                        editor.putBoolean("autologin", false);
                        editor.apply();
                        scheduleRetry();
                    }
                } else {
                    // A Normal login sends an empty authId; loginUser adds the stored email and
                    // the decrypted password.
                    loginUser("Normal", "");
                }
            }
        }
    }

    @Override
    public final void onUnauthorized(String message) {
        progressBar.setVisibility(View.GONE);
        showDialog(getString(R.string.authorization_failed), message);
    }

    /**
     * connect() runs again on every resume, including the first one, which comes right after
     * onCreate has already connected.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (billingManager != null) {
            billingManager.log("BillingUpdate resume");
            billingManager.connect();
        }
    }

    @Override
    public final void onDestroy() {
        // Each close is guarded, and errors are only logged, so super.onDestroy() always runs. The
        // billing client is closed only when isReady() reports true.
        try {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
            if (billingManager != null) {
                BillingClient billingClient = billingManager.billingClient;
                if (billingClient != null && billingClient.isReady()) {
                    billingClient.endConnection();
                }
            }
        } catch (Exception e) {
            Log.e("LauncherActivity", "Error in closing", e);
        }
        super.onDestroy();
    }

    /**
     * Offline, autologin is switched off, so the next onConnected skips login, and scheduleRetry
     * runs instead of the request. Online, a user_login body is built from the stored email, the
     * decrypted pass value, authId and loginType. LoginRequestTask sends it, with
     * AutoLoginListener (false, code 13) as the receiver.
     */
    public final void loginUser(String loginType, String authId) {
        if (!networkClient.isNetworkConnected()) {
            Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = preferences.editor;
            editor.putBoolean("autologin", false);
            editor.apply();
            scheduleRetry();
            return;
        }

        new LoginRequestTask(
                new AutoLoginListener(this, false, authId, loginType, 13),
                networkClient.buildRequestBody("user_login", START_INDEX, "", "", "", "", "", preferences.getEmail(),
                        "", "", preferences.encryptor.decrypt(preferences.sharedPreferences.getString("pass", "")), authId, loginType,
                        null)
        ).execute(null);
    }

    /**
     * Shows the spinner and posts DelayedRunnable code 7 on the main thread after 5500 ms, that
     * is, 5.5 seconds.
     */
    public final void scheduleRetry() {
        progressBar.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 7), 5500);
    }
}
