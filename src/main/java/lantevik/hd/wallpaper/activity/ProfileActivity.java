/*
 * Profile screen that either loads the user's profile or hands off to clickLogin, then wires the
 * toolbar and seven account buttons to ProfileClickListener codes and places a banner ad.
 * loadProfile sends a "user_profile" request with the stored user id, and a ProfileHolder bound to
 * this activity receives the reply. onResume reloads the profile when the shared
 * AdConfig.profileRefresh flag is true, clearing it first.
 */
package lantevik.hd.wallpaper.activity;

import android.widget.Toast;
import app.listeners.ProfileHolder;
import app.listeners.ProfileClickListener;

import profile.net.ProfileTask;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.Toasty;

import lantevik.hd.wallpaper.R;

import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import config.AdConfig;

import theme.ThemeHelper;

/**
 * Shows the signed-in user's profile with account actions and a banner ad. A user who is not
 * signed in is sent on through clickLogin instead.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Holds this activity, set in onCreate.
     */
    public ProfileActivity activityInstance;
    public WallpaperAdHelper apiClient;

    public CreditStore creditStore;

    public TextView nameText;
    public TextView emailText;
    public ImageView mProfileImage;

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_profile_main;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));

        activityInstance = this;

        apiClient = new WallpaperAdHelper(this);
        creditStore = new CreditStore(this);

        nameText = findViewById(R.id.tv_name);
        // The email field is bound to the view whose id is tv_mobile.
        emailText = findViewById(R.id.tv_mobile);
        mProfileImage = findViewById(R.id.iv_profile);

        // The profile is loaded only when the user is logged in and also has a non-empty user id.
        // Otherwise loading is handed to clickLogin.
        if (creditStore.isLoggedIn() && !creditStore.getUserId().isEmpty()) {
            loadProfile();
        } else {
            apiClient.clickLogin();
        }

        // Codes 1 to 7 select the account action for each button. Code 0 is used only for toolbar
        // navigation.
        findViewById(R.id.btn_account).setOnClickListener(new ProfileClickListener(this, 1));
        findViewById(R.id.btn_account_notification).setOnClickListener(new ProfileClickListener(this, 2));
        findViewById(R.id.btn_app_privacy).setOnClickListener(new ProfileClickListener(this, 3));
        findViewById(R.id.btn_app_terms).setOnClickListener(new ProfileClickListener(this, 4));
        findViewById(R.id.btn_account_rate).setOnClickListener(new ProfileClickListener(this, 5));
        findViewById(R.id.btn_account_logout).setOnClickListener(new ProfileClickListener(this, 6));
        findViewById(R.id.btn_account_delete).setOnClickListener(new ProfileClickListener(this, 7));

        LinearLayout adContainer = findViewById(R.id.ll_adView);
        // The banner is loaded into the ll_adView container, with an empty string as the second
        // argument.
        apiClient.loadBannerAd(adContainer, "");
    }

    /**
     * With no network, a short message is made and no request is sent. Otherwise the request
     * carries page 0 and the user id from CreditStore in the sixth field. Every other text field
     * is empty and no file is attached.
     */
    public final void loadProfile() {
        if (! apiClient.isNetworkConnected()) {
            Toasty.makeText(this, getString(R.string.err_net_not_conn), Toast.LENGTH_SHORT);
            return;
        }
        new ProfileTask(
                new ProfileHolder(this),
                apiClient.buildRequestBody("user_profile", 0, "", "", "",
                        creditStore.getUserId(), "", "", "", "", "", "", "", null)
        ).execute(null);
    }

    @Override
    public final void onResume() {
        // Boolean.TRUE.equals treats a null flag as false. The flag is cleared before loadProfile
        // is called, so a single setting of the flag causes a single reload.
        if (Boolean.TRUE.equals(AdConfig.profileRefresh)) {
            AdConfig.profileRefresh = false;
            loadProfile();
        }
        super.onResume();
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
