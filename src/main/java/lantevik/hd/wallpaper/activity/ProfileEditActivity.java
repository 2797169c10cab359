/*
 * Edit form for the user's name, mobile, email, passwords and profile image, prefilled in onCreate
 * from CreditStore preferences that are decrypted first. The password fields are enabled only for
 * the "Normal" login type. imagePickerLauncher sends pick results to an ImagePickCallback bound to
 * this activity with code 13. uploadProfile sends selectedImagePath as a File in a
 * "user_images_update" request, with the reply handled by a CallbackAdapter. The image and save
 * buttons use ProfileEditClickListener codes 1 and 2, and toolbar navigation uses code 0.
 */
package lantevik.hd.wallpaper.activity;

import android.widget.Toast;
import picker.ImagePickCallback;

import app.dispatch.CallbackAdapter;

import app.listeners.ProfileEditClickListener;

import profile.net.ApiRequestTask;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.ImageHelperView;
import androidx.nemosofts.material.Toasty;

import com.squareup.picasso.Picasso;

import lantevik.hd.wallpaper.R;

import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import theme.ThemeHelper;

import java.io.File;

public class ProfileEditActivity extends AppCompatActivity {

    /**
     * Starts empty, and uploadProfile wraps whatever it holds in a File without checking it.
     */
    public String selectedImagePath = "";
    public ProfileEditActivity activityInstance;
    public WallpaperAdHelper apiClient;

    public CreditStore creditStore;

    public EditText nameInput;
    public EditText mobileInput;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText newPasswordInput;

    public ImageHelperView profileImageView;

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, and a field
     * initializer meets that rule.
     */
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickCallback(this, 13));

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_profile_edit;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);
        // Besides the theme and window flags, this screen also applies the locale, as
        // SignInActivity does.
        ThemeHelper.applyLocale(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new ProfileEditClickListener(this, 0));

        activityInstance = this;
        apiClient = new WallpaperAdHelper(this);
        creditStore = new CreditStore(this);

        nameInput = findViewById(R.id.et_fullname);
        // emailInput is bound to et_email and mobileInput to et_mobile, found in that order.
        emailInput = findViewById(R.id.et_email);
        mobileInput = findViewById(R.id.et_mobile);
        passwordInput = findViewById(R.id.et_password);
        newPasswordInput = findViewById(R.id.et_new_password);
        // Password fields are editable only when the stored login type, decrypted, equals "Normal".
        // A missing type reads as "" and leaves them disabled.
        String loginType = creditStore.preferences.getString("loginType", "");
        if (creditStore.encryptor.decrypt(loginType).equals("Normal")) {
            newPasswordInput.setEnabled(true);
            passwordInput.setEnabled(true);
        } else {
            newPasswordInput.setEnabled(false);
            passwordInput.setEnabled(false);
        }
        profileImageView = findViewById(R.id.iv_post_image_url);

        // The stored profile image address is decrypted before loading; as a Uri, an empty one
        // fails the load instead of throwing. The rounded user icon appears while loading and on
        // any load error.
        String profile = creditStore.preferences.getString("profile", "");
        Picasso.get().load(Uri.parse(creditStore.encryptor.decrypt(profile))).placeholder(R.drawable.ic_user_rounded).error(R.drawable.ic_user_rounded).into(profileImageView);

        findViewById(R.id.btn_account_update_img).setOnClickListener(new ProfileEditClickListener(this, 1));
        findViewById(R.id.btn_account_update).setOnClickListener(new ProfileEditClickListener(this, 2));

        // Name and mobile are read and decrypted here, while the email comes through
        // CreditStore.getEmail. A missing key reads as "" before decryption.
        String name = creditStore.preferences.getString("name", "");
        nameInput.setText(creditStore.encryptor.decrypt(name));
        String mobile = creditStore.preferences.getString("mobile", "");
        mobileInput.setText(creditStore.encryptor.decrypt(mobile));
        emailInput.setText(creditStore.getEmail());
    }

    /**
     * Checks the network first and returns after a short message if there is none. Otherwise it
     * sends page 0, the stored user id and the selected image file.
     */
    public final void uploadProfile() {
        if (!apiClient.isNetworkConnected()) {
            Toasty.makeText(this, getString(R.string.err_net_not_conn), Toast.LENGTH_SHORT);
            return;
        }
        // The reply goes to CallbackAdapter with code 25, and the task gets 2 as its third
        // argument.
        new ApiRequestTask(
                new CallbackAdapter(this, 25),
                apiClient.buildRequestBody("user_images_update", 0, "", "", "",
                        creditStore.getUserId(), "", "", "", "", "", "", "",
                        new File(selectedImagePath)),
                2
        ).execute(null);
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
