// Stand-in for androidx.nemosofts.theme.ThemeEngine (the maker's library, not on Maven Central): the saved theme mode and page.
package androidx.nemosofts.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeEngine {

    private final SharedPreferences preferences;

    public ThemeEngine(Context context) {
        preferences = context.getSharedPreferences("theme_engine", Context.MODE_PRIVATE);
    }

    public Boolean getIsThemeMode() {
        return preferences.getBoolean("theme_mode", false);
    }

    public void setThemeMode(Boolean mode) {
        preferences.edit().putBoolean("theme_mode", Boolean.TRUE.equals(mode)).apply();
    }

    public int getThemePage() {
        return preferences.getInt("theme_page", 0);
    }

    public void setThemePage(int page) {
        preferences.edit().putInt("theme_page", page).apply();
    }
}
