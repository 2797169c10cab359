package lantevik.hd.wallpaper.screens;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import lantevik.hd.wallpaper.BrowseSupport;

/** What the screen tests share: the dialog on screen and its title. */
final class Screens {

    private Screens() {
    }

    /** The first dialog with this title that shows (the screen may show another after it). */
    static Dialog awaitDialog(String title) throws InterruptedException {
        Dialog[] shown = {null};
        BrowseSupport.waitFor(() -> shown[0] != null
                || title.equals(title(ShadowDialog.getLatestDialog())) && (shown[0] = ShadowDialog.getLatestDialog()) != null);
        return shown[0];
    }

    static String title(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView view = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (view == null) {
            view = dialog.findViewById(lantevik.hd.wallpaper.R.id.title_d);
        }
        return view == null ? null : view.getText().toString();
    }
}
