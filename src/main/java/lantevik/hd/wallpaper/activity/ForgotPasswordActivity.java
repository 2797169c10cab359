/*
 * Hosts the forgot-password form: after the theme helpers run, the toolbar's navigation click and
 * the submit button are both routed to ForgotPasswordClickListener, with codes 0 and 1, and a
 * banner ad is loaded into ll_adView. The public fields emailField, activity and
 * forgotPasswordManager are all set in onCreate before either listener can fire, and the home menu
 * item closes the screen.
 */
package lantevik.hd.wallpaper.activity;

import adlisteners.WallpaperAdHelper;

import app.listeners.ForgotPasswordClickListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import lantevik.hd.wallpaper.R;

import theme.ThemeHelper;

public class ForgotPasswordActivity extends AppCompatActivity {

    public WallpaperAdHelper forgotPasswordManager;
    public EditText emailField;
    public ForgotPasswordActivity activity;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);
        ThemeHelper.applyInputStyle(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ForgotPasswordClickListener(this, 0));

        // Holds the same instance as this; assigned before the banner load and before any click
        // can reach the listeners.
        activity = ForgotPasswordActivity.this;
        forgotPasswordManager = new WallpaperAdHelper(this);
        emailField = findViewById(R.id.forgot_password_user);

        findViewById(R.id.forgot_password_submit).setOnClickListener(new ForgotPasswordClickListener(this, 1));

        LinearLayout adContainer = findViewById(R.id.ll_adView);
        forgotPasswordManager.loadBannerAd(adContainer , "");
    }

    @Override
    public final int j() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen and reports the event handled; any other item goes to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
