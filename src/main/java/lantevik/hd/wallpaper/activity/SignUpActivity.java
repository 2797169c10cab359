/*
 * Sets up the sign-up screen: it applies the theme, window flags and locale, then looks up the
 * input views and the profile image view. Seven controls each get their own SignUpClickListener,
 * and the only difference between them is the integer code passed with this activity. The fields
 * are public, and both the click listeners and the image-pick callback receive this activity.
 */
package lantevik.hd.wallpaper.activity;

import picker.ImagePickCallback;

import app.listeners.SignUpClickListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.ImageHelperView;

import androidx.activity.result.ActivityResultLauncher;

import adlisteners.WallpaperAdHelper;

import lantevik.hd.wallpaper.R;

import theme.ThemeHelper;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Registered in a field initializer, so it exists before the activity reaches STARTED, as the
     * Activity Result API requires. The picked result goes to ImagePickCallback, which is built
     * with this activity.
     */
    public final ActivityResultLauncher imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ImagePickCallback(this, 14)
    );
    /**
     * These start as empty strings rather than null, so anything that reads them before input
     * arrives sees "".
     */
    public String errorMessage = "", imagePath = "", gender = "";
    public WallpaperAdHelper apiClient;
    public ImageHelperView profileImage;
    public EditText emailInput, nameInput, phoneInput, passwordInput, confirmPasswordInput;
    public SignUpActivity activity;

    @Override
    public final int j() {
        return R.layout.ac_sign_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);
        ThemeHelper.applyLocale(this);

        apiClient = new WallpaperAdHelper(SignUpActivity.this);
        activity = this;

        nameInput = findViewById(R.id.et_name);
        emailInput = findViewById(R.id.et_email);
        phoneInput = findViewById(R.id.et_phone_number);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_conf_password);
        profileImage = findViewById(R.id.sivPostImage);

        // One listener instance per control, each created with a code from 0 to 6 that tells it
        // which control it serves.
        findViewById(R.id.rb_male).setOnClickListener(new SignUpClickListener(this, 0));
        findViewById(R.id.rb_female).setOnClickListener(new SignUpClickListener(this, 1));
        findViewById(R.id.btn_bac).setOnClickListener(new SignUpClickListener(this, 2));
        findViewById(R.id.tv_terms).setOnClickListener(new SignUpClickListener(this, 3));
        findViewById(R.id.tv_privacy).setOnClickListener(new SignUpClickListener(this, 4));
        findViewById(R.id.vPickPhoto).setOnClickListener(new SignUpClickListener(this, 5));
        findViewById(R.id.btn_signUp).setOnClickListener(new SignUpClickListener(this, 6));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home/up item closes the screen here. Any other item is passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            SignUpActivity.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
