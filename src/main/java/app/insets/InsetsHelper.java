package app.insets;

import android.os.Build;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Hidden system bars come back for a moment with a swipe from the edge.
 */
public final class InsetsHelper {

    private InsetsHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static void setBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
