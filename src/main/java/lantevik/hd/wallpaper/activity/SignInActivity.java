/*
 * Sign-in screen. onCreate signs out of Firebase, fills in remembered credentials, shows the
 * Google button only when the "is_google" setting is true, and wires the buttons to
 * SignInClickListener codes. googleSignInLauncher passes results from the launched Google sign-in
 * activity to a SignInResultHandler bound to this activity. openMainActivity starts MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package lantevik.hd.wallpaper.activity;

import android.content.Context;
import app.listeners.SignInResultHandler;
import app.listeners.SignInClickListener;
import app.listeners.MultiActionClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.SmoothCheckBox;

import com.google.firebase.auth.FirebaseAuth;

import lantevik.hd.wallpaper.R;

import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import theme.ThemeHelper;

public class SignInActivity extends AppCompatActivity {

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the result API requires.
     */
    public final ActivityResultLauncher googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultHandler(this));

    /**
     * Replaced in onCreate by the intent's "from" extra, which is null when the extra is absent.
     */
    public String fromScreen = "";
    public FirebaseAuth firebaseAuth;
    public SignInActivity activityInstance;
    public WallpaperAdHelper apiClient;

    public CreditStore creditStore;

    public EditText emailInput;
    public EditText passwordInput;
    public Boolean isPasswordVisible = false;

    public SmoothCheckBox rememberCheckBox;

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_signin;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);
        ThemeHelper.applyLocale(this);

        firebaseAuth = FirebaseAuth.getInstance();
        // Signs out any current Firebase user so sign-in starts with none. A failure is logged and
        // the screen still opens.
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e){
            Log.e("SignInActivity", "Error FirebaseAuth signOut", e);
        }

        fromScreen = getIntent().getStringExtra("from");

        apiClient = new WallpaperAdHelper(this);
        creditStore = new CreditStore(this);

        activityInstance = this;

        rememberCheckBox = findViewById(R.id.cb_remember_me);

        emailInput = findViewById(R.id.et_signin_email);
        passwordInput = findViewById(R.id.et_signin_password);

        // Saved email and password are filled in only when "rem" is true. The stored password is
        // decrypted before it is shown.
        if (Boolean.TRUE.equals(creditStore.preferences.getBoolean("rem", false))) {
            emailInput.setText(creditStore.getEmail() );
            String password = creditStore.preferences.getString("pass", "");
            passwordInput.setText(creditStore.encryptor.decrypt(password));
        }

        findViewById(R.id.btn_forgot_pass).setOnClickListener(new SignInClickListener(this, 4));
        findViewById(R.id.btn_register).setOnClickListener(new SignInClickListener(this, 2));
        findViewById(R.id.btn_login_next).setOnClickListener(new SignInClickListener(this, 1));
        // Skip and guest login share code 3, so both take the same path.
        findViewById(R.id.btn_skip).setOnClickListener(new SignInClickListener(this, 3));
        findViewById(R.id.btn_login_guest).setOnClickListener(new SignInClickListener(this, 3));
        LinearLayout googleSignIn = findViewById(R.id.rl_google_sign_in);
        // This is the same settings file PostIDActivity reads the user id from. A missing
        // "is_google" key reads as false and hides the Google button.
        SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        googleSignIn.setVisibility(Boolean.TRUE.equals(sharedPreferences.getBoolean("is_google", false))
                ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden. A view set to GONE receives no
        // taps.
        googleSignIn.setOnClickListener(new SignInClickListener(this, 5));

        ImageView toggle_visibility = findViewById(R.id.iv_eye);
        // isPasswordVisible starts false, so the crossed-eye icon is shown first, as the click
        // listener shows it for a hidden password. Later changes are made by the click listener.
        toggle_visibility.setImageResource(Boolean.TRUE.equals(isPasswordVisible) ?
                R.drawable.ic_eye : R.drawable.ic_eye_off);
        toggle_visibility.setOnClickListener(new MultiActionClickListener(1, this, toggle_visibility));
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task. finish then
        // removes this screen whether or not it was cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
