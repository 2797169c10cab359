/*
 * Screen that loads the image at AdConfig.liveUri into a crop view and wires the back arrow (code
 * 1) and save button (code 0) to WallpaperOptionClickListener. The shared liveUri has to be set
 * before this screen opens, because onCreate reads it once. The bitmap field is not assigned in
 * this class.
 */
package lantevik.hd.wallpaper.activity;

import app.listeners.WallpaperOptionClickListener;

import config.AdConfig;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.nemosofts.AppCompatActivity;

import com.canhub.cropper.CropImageView;

import lantevik.hd.wallpaper.R;

import theme.ThemeHelper;

/**
 * Shows the image at AdConfig.liveUri in a crop view, with back and save buttons.
 */
public class SetWallpaperActivity extends AppCompatActivity {

    public CropImageView cropView;
    public Bitmap bitmap;
    public SetWallpaperActivity activityInstance;

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_set_wallpaper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        activityInstance = this;

        // Window preparation is shared with WebActivity and runs after the theme and window flags
        // are applied.
        WebActivity.prepareWindow(this);

        cropView = findViewById(R.id.cropView);
        // setImageUriAsync loads and decodes the image away from the main thread, so the view may
        // stay empty briefly.
        cropView.setImageUriAsync(AdConfig.liveUri);

        findViewById(R.id.iv_back_arrow).setOnClickListener(new WallpaperOptionClickListener(this, 1));
        findViewById(R.id.iv_save_image).setOnClickListener(new WallpaperOptionClickListener(this, 0));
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
