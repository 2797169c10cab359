/*
 * Settings screen that shows the combined size of the internal and external cache directories and
 * highlights the card for the current theme page. It also wires the app buttons and theme cards to
 * SettingClickListener codes. applyTheme stores the mode and page in ThemeEngine, sets
 * AdConfig.isRecreate and recreates the activity. onCreate then runs again and highlights the
 * newly chosen card. calculateDirSize walks a directory tree and adds up the lengths of its files.
 */
package lantevik.hd.wallpaper.activity;

import app.listeners.SettingClickListener;

import config.AdConfig;

import theme.ThemeHelper;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ColorUtils;
import androidx.nemosofts.theme.ThemeEngine;

import lantevik.hd.wallpaper.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

public class SettingActivity extends AppCompatActivity {

    /**
     * Holds this activity and is passed to ColorUtils for the card text colours.
     */
    public SettingActivity activityInstance;
    public ThemeEngine themeEngine;

    public TextView darkThemeCard, lightThemeCard, amoledThemeCard, godFatherThemeCard;
    public TextView cacheSizeView;
    public ImageView themeIcon;

    // Layout resource used by the base activity
    @Override
    public final int j() {
        return R.layout.activity_settings;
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

        toolbar.setNavigationOnClickListener(new SettingClickListener(this, 0));

        activityInstance = this;

        themeEngine = new ThemeEngine(this);

        darkThemeCard = findViewById(R.id.tv_app_theme_dark);
        lightThemeCard = findViewById(R.id.tv_app_theme_light);
        amoledThemeCard = findViewById(R.id.tv_app_theme_amoled);
        godFatherThemeCard = findViewById(R.id.tv_app_theme_god_father);
        themeIcon = findViewById(R.id.iv_theme);
        cacheSizeView = findViewById(R.id.tv_cache);

        try {
            // Fades the theme icon in from transparent over 1500 ms. Any failure is only logged,
            // so the screen still opens.
            ObjectAnimator animator = ObjectAnimator.ofFloat(themeIcon, View.ALPHA, 0.0f, 1.0f);
            animator.setDuration(1500);
            animator.start();
        } catch (Exception e) {
            Log.e("SettingActivity", "Error object animator", e);
        }

        long cache = calculateDirSize(getCacheDir());
        // getExternalCacheDir can return null. calculateDirSize then catches the resulting
        // exception and adds 0.
        cache += calculateDirSize(getExternalCacheDir());
        String cacheSize;
        // Example: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, which truncates to group 1,
        // and 1536/1024 formats as "1.5 kB". 500 bytes gives group 0, shown as "500 Bytes".
        if (cache <= 0) {
            cacheSize = "0 Bytes";
        } else {
            String[] units = {"Bytes", "kB", "MB", "GB", "TB"};
            double size = cache;
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0));
            // The "#,##0.#" pattern keeps at most one decimal digit and groups thousands, so 1.25
            // MB-scale values show one decimal.
            cacheSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
        }
        cacheSizeView.setText(cacheSize);

        // Page 0 highlights the dark card, 1 the amoled card, 2 the light card and 3 the
        // god-father card. The highlighted card gets the primary background and white text, and
        // the others get the theme background and title colour. Any other page value leaves the
        // layout's default backgrounds and icon.
        int page = themeEngine.getThemePage();
        if (page==0) {
            darkThemeCard.setBackgroundResource(R.drawable.card_shap_round_primary_ripple_primary);
            lightThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            godFatherThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            amoledThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            darkThemeCard.setTextColor(ColorUtils.colorWhite(activityInstance));
            lightThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            godFatherThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            amoledThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            themeIcon.setImageResource(R.drawable.ic_day_night);
        } else if (page==1) {
            darkThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            lightThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            godFatherThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            amoledThemeCard.setBackgroundResource(R.drawable.card_shap_round_primary_ripple_primary);
            darkThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            lightThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            godFatherThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            amoledThemeCard.setTextColor(ColorUtils.colorWhite(activityInstance));
            themeIcon.setImageResource(R.drawable.ic_money_light);
        } else if (page==2) {
            darkThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            lightThemeCard.setBackgroundResource(R.drawable.card_shap_round_primary_ripple_primary);
            godFatherThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            amoledThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            darkThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            lightThemeCard.setTextColor(ColorUtils.colorWhite(activityInstance));
            godFatherThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            amoledThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            themeIcon.setImageResource(R.drawable.ic_money_dark);
        } else if (page==3) {
            darkThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            lightThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            godFatherThemeCard.setBackgroundResource(R.drawable.card_shap_round_primary_ripple_primary);
            amoledThemeCard.setBackgroundResource(R.drawable.card_shap_round_theme_ripple_primary);
            darkThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            lightThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            godFatherThemeCard.setTextColor(ColorUtils.colorWhite(activityInstance));
            amoledThemeCard.setTextColor(ColorUtils.colorTitle(activityInstance));
            themeIcon.setImageResource(R.drawable.ic_god_father);
        }

        findViewById(R.id.btn_app_rate).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.btn_app_share).setOnClickListener(new SettingClickListener(this, 3));
        findViewById(R.id.btn_app_open_source).setOnClickListener(new SettingClickListener(this, 4));
        findViewById(R.id.btn_app_policy).setOnClickListener(new SettingClickListener(this, 5));
        findViewById(R.id.btn_app_terms).setOnClickListener(new SettingClickListener(this, 6));
        // Clear cache uses code 7. The cache size shown is computed only once in onCreate, so it
        // changes on screen only when onCreate runs again.
        findViewById(R.id.btn_app_clear_cache).setOnClickListener(new SettingClickListener(this, 7));
        // Listener codes do not follow card order: the amoled card (amoledThemeCard) uses code 1,
        // and godFatherThemeCard uses 10.
        darkThemeCard.setOnClickListener(new SettingClickListener(this, 8));
        lightThemeCard.setOnClickListener(new SettingClickListener(this, 9));
        godFatherThemeCard.setOnClickListener(new SettingClickListener(this, 10));
        amoledThemeCard.setOnClickListener(new SettingClickListener(this, 1));
    }

    /**
     * Stores the mode and page before recreate, so the recreated activity reads the new page in
     * onCreate. AdConfig.isRecreate is set first for code that checks it later.
     */
    public final void applyTheme(Boolean amoled, int page) {
        themeEngine.setThemeMode(amoled);
        themeEngine.setThemePage(page);
        AdConfig.isRecreate = true;
        recreate();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recurses into subdirectories and adds each regular file's length, skipping null entries. If
     * listFiles returns null, because the path is not a directory or cannot be read,
     * requireNonNull throws. The catch then returns the total gathered so far, which is 0 at that
     * point. A failure deeper in a subtree ends that subtree's sum at its partial total.
     */
    public static long calculateDirSize(File direct) {
        File[] dirFiles;
        long dirSize = 0;
        try {
            dirFiles = direct.listFiles();
            Objects.requireNonNull(dirFiles);
            for (File dirFile : dirFiles) {
                if (dirFile != null && dirFile.isDirectory()) {
                    dirSize += calculateDirSize(dirFile);
                } else if (dirFile != null && dirFile.isFile()) {
                    dirSize += dirFile.length();
                }
            }
        } catch (Exception e) {
            return dirSize;
        }
        return dirSize;
    }
}
