package theme;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.nemosofts.theme.ColorUtils;
import androidx.nemosofts.theme.ThemeEngine;

/**
 * The start-up calls every screen makes: the saved theme, the window colours, the layout
 * direction and the keyboard mode.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * Night mode follows the saved theme mode (true on the dark pages). A change recreates the
     * screens that are open, so a theme picked in the settings shows at once everywhere.
     */
    public static void applyTheme(Activity activity) {
        int mode = Boolean.TRUE.equals(new ThemeEngine(activity).getIsThemeMode())
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    /**
     * The status and navigation bars take the screen's background colour, with dark icons on a
     * light theme.
     */
    public static void applyWindowFlags(Activity activity) {
        int background = ColorUtils.colorBg(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(background);
        activity.getWindow().setNavigationBarColor(background);
        boolean light = !Boolean.TRUE.equals(new ThemeEngine(activity).getIsThemeMode());
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(light);
    }

    /** Right-to-left languages lay the screen out from the right. */
    public static void applyLocale(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    /** Screens with a form shrink above the keyboard instead of being covered by it. */
    public static void applyInputStyle(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
