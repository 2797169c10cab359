package app.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;
import java.util.Random;

/** Small helpers of the list and details screens. */
public final class Utils {

    public static final Random random = new Random();

    private Utils() {
    }

    /**
     * Height of a thumbnail 300 px wide for an image type: "Home" tiles 400, "Square" 300,
     * "Landscape" 170, anything else (portrait) 530.
     */
    public static int getThumbHeight(String type) {
        if (type == null) {
            return 530;
        }
        return switch (type) {
            case "Home" -> 400;
            case "Square" -> 300;
            case "Landscape" -> 170;
            default -> 530;
        };
    }

    /** The same height rule as getThumbHeight. */
    public static int setImageSize(String type) {
        return getThumbHeight(type);
    }

    /** A count for display: 999, 1.2K, 3.4M. */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return String.format(Locale.ROOT, "%.1fK", count / 1000f);
        }
        return String.format(Locale.ROOT, "%.1fM", count / 1000000f);
    }

    /** Text that may hold HTML from the backend, shown as styled text. */
    public static Spanned formatText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The file type of an image URL in capitals, e.g. "GIF", or "" when it has none. */
    public static String formatImageInfo(String url) {
        int dot = url.lastIndexOf('.');
        return dot < 0 || dot < url.lastIndexOf('/') ? "" : url.substring(dot + 1).toUpperCase(Locale.ROOT);
    }
}
