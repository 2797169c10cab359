// Stand-in for androidx.nemosofts.theme.ColorUtils (the maker's library, not on Maven Central): colours read from the current theme.
package androidx.nemosofts.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int colorBg(Context context) {
        return themeColor(context, android.R.attr.colorBackground, Color.WHITE);
    }

    public static int colorPrimary(Context context) {
        return themeColor(context, androidx.appcompat.R.attr.colorPrimary, Color.BLACK);
    }

    public static int colorTitle(Context context) {
        return themeColor(context, android.R.attr.textColorPrimary, Color.BLACK);
    }

    public static int colorWhite(Context context) {
        return Color.WHITE;
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
