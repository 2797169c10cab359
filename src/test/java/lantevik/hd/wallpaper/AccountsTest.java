/*
 * Drives the account screens under Robolectric against a local backend, asserting on field errors,
 * toasts, started intents, the stored session and what the server returns afterwards. start
 * launches the backend through BrowseSupport before each test and stop shuts it down after
 * resetting AdConfig.adsActive. The private helpers work together: signInAsDemo writes a session
 * straight into CreditStore, call posts a request built by the app's own WallpaperAdHelper to read
 * server state, and next or classOf turn the next started intent into a class. Network replies
 * arrive asynchronously, so each step that reaches the server is awaited with
 * BrowseSupport.waitFor before its assertions. Within a test the steps build on one another: each
 * later step relies on the field text, session or server state the earlier steps left.
 */
package lantevik.hd.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import dialog.NoticeDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.network.Utils;
import backend.BackendServer;
import config.AdConfig;
import crypto.ParamEncryptor;
import lantevik.hd.wallpaper.activity.ForgotPasswordActivity;
import lantevik.hd.wallpaper.activity.LauncherActivity;
import lantevik.hd.wallpaper.activity.MainActivity;
import lantevik.hd.wallpaper.activity.NotificationActivity;
import lantevik.hd.wallpaper.activity.ProfileActivity;
import lantevik.hd.wallpaper.activity.ProfileEditActivity;
import lantevik.hd.wallpaper.activity.SignInActivity;
import lantevik.hd.wallpaper.activity.SignUpActivity;
import lantevik.hd.wallpaper.activity.WebActivity;
import okhttp3.MultipartBody;

/**
 * Accounts: each job through its screens against the backend stand-in. The seeded user
 * is demo@example.com / demo1234 (id 1, "Demo User").
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Started before each test and stopped after it; its baseUrl is the prefix the terms and
     * privacy web_url extras are compared against.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void start() throws Exception {
        backend = BrowseSupport.startBackend();
        // The Robolectric application, used as the context for CreditStore, request bodies,
        // intents and shared preferences.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        // The main screen loads the backend's settings, which turn ads on.
        AdConfig.adsActive = false;
        // Runs after the ad flag is reset, so the flag is cleared even though the backend is shut
        // down last.
        backend.stop();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls until the latest toast has exactly this text; a toast with other text, or none,
        // keeps it waiting.
        BrowseSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The backend's first reply entry, asked through the app's own request code. */
    private JSONObject call(String helper, String userId, String name, String email, String password) throws Exception {
        // Builds the same multipart body the app sends. Only the helper action, user id, name,
        // email and password vary; the other arguments are fixed at 0, empty strings, "Normal" and
        // null.
        MultipartBody body = new WallpaperAdHelper(app).buildRequestBody(helper, 0, "", "", "", userId, name, email,
                "", "", password, "", "Normal", null);
        // The reply is a JSON object whose LANTEVIK_APP array holds the result entries; only the
        // first is returned, and its success field reads "1" on success and "0" on failure in the
        // checks below.
        return new JSONObject(Utils.postRequest(body)).getJSONArray("LANTEVIK_APP").getJSONObject(0);
    }

    /**
     * Writes a session directly without using the sign-in screen: setLoginDetails stores id, name,
     * email, the remember flag, password and the "Normal" type, and islogged and autologin are
     * then set to true.
     */
    private void signInAsDemo(String userId, boolean remember, String password) {
        CreditStore store = new CreditStore(app);
        store.setLoginDetails(userId, "Demo User", "", "demo@example.com", "", "", "", remember, password, "Normal");
        ((SharedPreferences.Editor) store.editor).putBoolean("islogged", true).putBoolean("autologin", true).apply();
    }

    /**
     * Sets the field text as if typed; nothing is validated until a button on the screen is
     * clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started intent off the activity's queue, so successive calls see successive
     * launches. The result is null when nothing was started, Void.class when the intent has no
     * component, and otherwise the class from classOf.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Void.class : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the component by name; an unknown class name yields Void.class instead of
            // throwing.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return Void.class;
        }
    }

    /** A picked photo comes back as a file: Uri. */
    private static void pickPhoto(Activity activity, int pickButton) throws Exception {
        // The click starts the picker, and its intent is taken from the queue so the result can be
        // delivered against it.
        activity.findViewById(pickButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = new File(activity.getCacheDir(), "photo.png");
        // Writes a real 4 by 4 RGB PNG into the cache directory, so the screen receives a readable
        // image file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivers RESULT_OK with a file: Uri to the screen's result handling, as a picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void signInChecksTheFieldsAndStoresTheSession() throws Exception {
        // The from extra set to "app" is what makes the screen finish without starting another one
        // after sign-in; the next test opens the screen without it.
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class,
                new Intent(app, SignInActivity.class).putExtra("from", "app")).setup().get();
        type(a, R.id.et_signin_email, "demo@example.com");
        // The email is valid and the password carries a trailing space, and the password field's
        // error is the one checked.
        type(a, R.id.et_signin_password, "demo1234 ");
        a.findViewById(R.id.btn_login_next).performClick();
        assertEquals(a.getString(R.string.error_invalid_password), a.passwordInput.getError().toString());
        // A malformed email, checked through the email field's error message.
        type(a, R.id.et_signin_email, "demo");
        type(a, R.id.et_signin_password, "nope");
        a.findViewById(R.id.btn_login_next).performClick();
        assertEquals(a.getString(R.string.error_invalid_email), a.emailInput.getError().toString());

        // Valid email with the password still "nope": the fields pass the local checks, the server
        // rejects the pair, and no session is stored.
        type(a, R.id.et_signin_email, "demo@example.com");
        a.findViewById(R.id.btn_login_next).performClick();
        waitForToast("Email or password is incorrect");
        assertFalse(new CreditStore(app).isLogged());

        // The correct password is accepted by the server.
        type(a, R.id.et_signin_password, "demo1234");
        a.findViewById(R.id.btn_login_next).performClick();
        // Opened from inside the app, it returns to its caller.
        BrowseSupport.waitFor(a::isFinishing);
        CreditStore store = new CreditStore(app);
        assertTrue(store.isLogged());
        // The seeded account's id is "1".
        assertEquals("1", store.getUserId());
        // Stored values are encrypted: the raw preference differs from the address, and the
        // store's encryptor turns it back into the plain address.
        String storedEmail = ((SharedPreferences) store.preferences).getString("email", "");
        assertNotEquals("demo@example.com", storedEmail);
        assertEquals("demo@example.com", ((ParamEncryptor) store.encryptor).decrypt(storedEmail));
        // A successful sign-in also clears firstopen, which reads true when the key is absent.
        assertFalse(((SharedPreferences) store.preferences).getBoolean("firstopen", true));
    }

    @Test
    public void signInScreenRemembersTogglesAndOpensTheOtherScreens() throws Exception {
        // Opened without the from extra, so after sign-in it starts the main screen.
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Nothing is remembered yet, so the password field starts empty.
        assertEquals("", a.passwordInput.getText().toString());
        // Each click on the eye icon toggles the password between shown
        // (HideReturnsTransformationMethod) and hidden.
        a.findViewById(R.id.iv_eye).performClick();
        assertTrue(a.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.iv_eye).performClick();
        assertFalse(a.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Register and forgot-password each start their own screen; next consumes one launch per
        // call.
        a.findViewById(R.id.btn_register).performClick();
        assertEquals(SignUpActivity.class, next(a));
        a.findViewById(R.id.btn_forgot_pass).performClick();
        assertEquals(ForgotPasswordActivity.class, next(a));

        type(a, R.id.et_signin_email, "demo@example.com");
        type(a, R.id.et_signin_password, "demo1234");
        // Ticking remember before signing in makes a later sign-in screen prefill both fields.
        a.rememberCheckBox.performClick();
        a.findViewById(R.id.btn_login_next).performClick();
        BrowseSupport.waitFor(a::isFinishing);
        assertEquals(MainActivity.class, next(a));

        // A second instance of the screen reads back the remembered email and password.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("demo@example.com", again.emailInput.getText().toString());
        assertEquals("demo1234", again.passwordInput.getText().toString());
        // Skip also starts the main screen.
        again.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class, next(again));
    }

    @Test
    public void googleSignInShowsOnlyWhenAllowedAndReportsTheFailure() throws Exception {
        // On a fresh app the Google sign-in row is gone.
        SignInActivity hidden = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.rl_google_sign_in).getVisibility());

        // The main screen loads the backend's settings, which allow Google sign-in.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the settings stored in APPLICATION_ID_apps_settings have is_google set; a
        // sign-in screen built after that shows the row.
        BrowseSupport.waitFor(() -> app.getSharedPreferences("APPLICATION_ID_apps_settings", 0).getBoolean("is_google", false));
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View google = a.findViewById(R.id.rl_google_sign_in);
        assertEquals(View.VISIBLE, google.getVisibility());
        google.performClick();
        // The click starts the Google sign-in intent, which the result below is delivered against.
        Intent signIn = shadowOf(a).getNextStartedActivity();
        assertNotNull(signIn);
        // No Google account service answers: the reply carries no account (ApiException 8).
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // The failure shows the login-failed toast and stores no session.
        assertEquals(a.getString(R.string.err_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new CreditStore(app).isLogged());
    }

    @Test
    public void signUpChecksTheFormAndRegistersWithThePhoto() throws Exception {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(a, R.id.et_name, "Ann");
        type(a, R.id.et_email, "demo@example.com");
        type(a, R.id.et_phone_number, "5550111");
        // The passwords pw1 and pw2 differ, so the confirm field gets the mismatch error.
        type(a, R.id.et_password, "pw1");
        type(a, R.id.et_conf_password, "pw2");
        a.findViewById(R.id.btn_signUp).performClick();
        assertEquals(a.getString(R.string.err_password_match), a.confirmPasswordInput.getError().toString());
        // With the passwords matching, the gender check comes next and reports through a toast.
        type(a, R.id.et_conf_password, "pw1");
        a.findViewById(R.id.btn_signUp).performClick();
        assertEquals(a.getString(R.string.err_gender), ShadowToast.getTextOfLatestToast());

        // With a gender picked, the form reaches the server, which rejects the seeded account's
        // email as already used.
        a.findViewById(R.id.rb_female).performClick();
        a.findViewById(R.id.btn_signUp).performClick();
        BrowseSupport.waitFor(() -> a.emailInput.getError() != null);
        assertEquals("Email address already used", a.emailInput.getError().toString());

        // The terms link opens WebActivity with the backend's terms page as web_url.
        a.findViewById(R.id.tv_terms).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class, classOf(terms));
        assertEquals(backend.baseUrl() + "data.php?terms", terms.getStringExtra("web_url"));

        // The picked photo fills imagePath; the login check at the end finds a profile image
        // stored for the new account.
        pickPhoto(a, R.id.vPickPhoto);
        assertFalse(a.imagePath.isEmpty());
        // A new email lets registration succeed; the screen finishes and starts sign-in.
        type(a, R.id.et_email, "ann@example.com");
        a.findViewById(R.id.btn_signUp).performClick();
        BrowseSupport.waitFor(a::isFinishing);
        assertEquals(SignInActivity.class, next(a));
        // Logging in with the new account through the server confirms the stored gender and photo.
        JSONObject login = call("user_login", "", "", "ann@example.com", "pw1");
        assertEquals("1", login.getString("success"));
        assertEquals("Female", login.getString("user_gender"));
        assertFalse(login.getString("profile_img").isEmpty());
    }

    @Test
    public void passwordResetSendsTheMailOrSaysItFailed() throws Exception {
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An empty field is rejected locally with a toast and no request.
        a.findViewById(R.id.forgot_password_submit).performClick();
        assertEquals(a.getString(R.string.err_email_empty), ShadowToast.getTextOfLatestToast());
        // An unknown address reaches the server and ends in the failed-try-again toast.
        type(a, R.id.forgot_password_user, "nobody@example.com");
        a.findViewById(R.id.forgot_password_submit).performClick();
        waitForToast(a.getString(R.string.failed_try_again));

        // For the seeded account the success text is toasted and a notice dialog opens.
        type(a, R.id.forgot_password_user, "demo@example.com");
        a.findViewById(R.id.forgot_password_submit).performClick();
        waitForToast("A new password has been sent to your email");
        assertTrue(NoticeDialog.current.isShowing());
        // The server gave the account a new password.
        assertEquals("0", call("user_login", "", "", "demo@example.com", "demo1234").getString("success"));
        // Confirming the dialog finishes the screen.
        NoticeDialog.current.findViewById(R.id.btn_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndItsButtonsOpenTheirScreens() throws Exception {
        // A session for user "1" with no remembered password.
        signInAsDemo("1", false, "");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile loads from the server asynchronously, so the name is awaited before the
        // email is checked.
        BrowseSupport.waitFor(() -> "Demo User".equals(a.nameText.getText().toString()));
        assertEquals("demo@example.com", a.emailText.getText().toString());

        // Each button starts its own screen; privacy and terms open WebActivity, and the page is
        // read from the web_url extra of the started intent.
        a.findViewById(R.id.btn_account).performClick();
        assertEquals(ProfileEditActivity.class, next(a));
        a.findViewById(R.id.btn_account_notification).performClick();
        assertEquals(NotificationActivity.class, next(a));
        a.findViewById(R.id.btn_app_privacy).performClick();
        assertEquals(backend.baseUrl() + "data.php?privacy_policy", shadowOf(a).getNextStartedActivity().getStringExtra("web_url"));
        a.findViewById(R.id.btn_app_terms).performClick();
        assertEquals(backend.baseUrl() + "data.php?terms", shadowOf(a).getNextStartedActivity().getStringExtra("web_url"));
        // Rate first opens a notice dialog; only its OK button starts the store intent, whose data
        // names this package.
        a.findViewById(R.id.btn_account_rate).performClick();
        NoticeDialog.current.findViewById(R.id.btn_ok).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        // A session the server no longer knows is logged out.
        signInAsDemo("999", false, "");
        // User "999" is unknown to the server: loading the profile finishes the screen, starts
        // sign-in and clears the session.
        ProfileActivity unknown = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        BrowseSupport.waitFor(unknown::isFinishing);
        assertEquals(SignInActivity.class, next(unknown));
        assertFalse(new CreditStore(app).isLogged());
    }

    @Test
    public void profileEditSavesTheFormAndUploadsThePhoto() throws Exception {
        // Registers a second account, giving an email the edit form can collide with.
        assertEquals("1", call("user_register", "", "Bob", "bob@example.com", "pw").getString("success"));
        // The session is stored with remember on and the password, and the edit screen's password
        // field is checked to be enabled.
        signInAsDemo("1", true, "demo1234");
        // Kept as a controller so it can be paused and resumed after the edit, which shows the
        // reload.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        BrowseSupport.waitFor(() -> "Demo User".equals(profile.get().nameText.getText().toString()));
        ProfileEditActivity a = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        assertEquals("Demo User", a.nameInput.getText().toString());
        assertTrue(a.passwordInput.isEnabled());

        // Another account's email is rejected by the server on update.
        type(a, R.id.et_email, "bob@example.com");
        a.findViewById(R.id.btn_account_update).performClick();
        BrowseSupport.waitFor(() -> a.emailInput.getError() != null);
        assertEquals("Email address already used", a.emailInput.getError().toString());
        // A new password with no matching confirmation fails the local check before any request.
        type(a, R.id.et_password, "new1");
        a.findViewById(R.id.btn_account_update).performClick();
        assertEquals(a.getString(R.string.err_password_match), a.newPasswordInput.getError().toString());

        // Picking a photo here uploads it at once; after the upload selectedImagePath is empty
        // again.
        pickPhoto(a, R.id.btn_account_update_img);
        waitForToast("Profile image updated");
        assertEquals("", a.selectedImagePath);
        // With the password field cleared and the account's own email back, the update succeeds
        // and the screen finishes.
        type(a, R.id.et_password, "");
        type(a, R.id.et_fullname, "Demo Two");
        type(a, R.id.et_email, "demo@example.com");
        a.findViewById(R.id.btn_account_update).performClick();
        BrowseSupport.waitFor(a::isFinishing);
        // The server's profile for user "1" has the new name and a stored photo.
        JSONObject stored = call("user_profile", "1", "", "", "");
        assertEquals("Demo Two", stored.getString("user_name"));
        assertFalse(stored.getString("profile_img").isEmpty());

        // Back on the profile screen, the change is loaded again.
        assertTrue(AdConfig.profileRefresh);
        profile.pause().resume();
        BrowseSupport.waitFor(() -> "Demo Two".equals(profile.get().nameText.getText().toString()));
    }

    @Test
    public void logOutClearsTheSessionAndOpensSignIn() throws Exception {
        // Without a session the profile screen starts sign-in at once, passing from as "app".
        ProfileActivity signedOut = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Intent login = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(SignInActivity.class, classOf(login));
        assertEquals("app", login.getStringExtra("from"));

        signInAsDemo("1", false, "");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Logout starts sign-in with FLAG_ACTIVITY_CLEAR_TASK, finishes this screen, and clears
        // the session down to an empty user id.
        a.findViewById(R.id.btn_account_logout).performClick();
        Intent signIn = shadowOf(a).getNextStartedActivity();
        assertEquals(SignInActivity.class, classOf(signIn));
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
        CreditStore store = new CreditStore(app);
        assertFalse(store.isLogged());
        assertEquals("", store.getUserId());
    }

    /** Deleting the account removes it on the server; the profile reload that follows signs out. */
    @Test
    public void deleteAccountRemovesItAndSignsOut() throws Exception {
        // A fresh account is registered and its id taken from the reply, so the seeded user is not
        // the one deleted.
        String id = call("user_register", "", "Eve", "eve@example.com", "pw").getString("user_id");
        signInAsDemo(id, false, "");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        BrowseSupport.waitFor(() -> "Eve".equals(a.nameText.getText().toString()));
        a.findViewById(R.id.btn_account_delete).performClick();
        BrowseSupport.waitFor(a::isFinishing);
        assertEquals(SignInActivity.class, next(a));
        assertFalse(new CreditStore(app).isLogged());
        // Logging in with the deleted account's credentials now fails on the server.
        assertEquals("0", call("user_login", "", "", "eve@example.com", "pw").getString("success"));
    }

    @Test
    public void autoLoginSignsInWithTheStoredAccount() throws Exception {
        CreditStore store = new CreditStore(app);
        SharedPreferences prefs = (SharedPreferences) store.preferences;
        // A remembered session with the wrong password and autologin on.
        store.setLoginDetails("1", "Old Name", "", "demo@example.com", "", "", "", true, "wrong", "Normal");
        ((SharedPreferences.Editor) store.editor).putBoolean("autologin", true).apply();
        // loginUser on a created LauncherActivity runs the automatic sign-in; the server rejects
        // the stored password, autologin is switched off and no session is left.
        Robolectric.buildActivity(LauncherActivity.class).create().get().loginUser("Normal", "");
        BrowseSupport.waitFor(() -> !prefs.getBoolean("autologin", true));
        assertFalse(store.isLogged());

        // With the right password the same call signs in and keeps autologin on.
        store.setLoginDetails("1", "Old Name", "", "demo@example.com", "", "", "", true, "demo1234", "Normal");
        ((SharedPreferences.Editor) store.editor).putBoolean("autologin", true).apply();
        Robolectric.buildActivity(LauncherActivity.class).create().get().loginUser("Normal", "");
        BrowseSupport.waitFor(store::isLogged);
        // The session takes the server's profile.
        assertEquals("Demo User", ((ParamEncryptor) store.encryptor).decrypt(prefs.getString("name", "")));
        assertTrue(prefs.getBoolean("autologin", false));
    }
}
