/*
 * Builds a bottom sheet with a text box and a submit button for reporting one post. The
 * constructor fixes the post type once, from the activity's class. Each show call inflates a new
 * sheet and hands this object, the input and the post id to ReportClickListener, which handles the
 * submit.
 */
package app.ui.report;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.ui.dialog.ReportClickListener;
import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;

/**
 * The report sheet of a details screen: a message about the item, sent as "post_report" with
 * post type "gif" from the GIF screen and "wallpaper" otherwise.
 */
public final class ReportDialog {
    public final Activity activity;
    public final CreditStore creditStore;
    public final WallpaperAdHelper adHelper;
    public final String postType;
    /**
     * Replaced on each show, so it always refers to the sheet opened most recently.
     */
    public BottomSheetDialog dialog;

    public ReportDialog(Activity activity) {
        this.activity = activity;
        this.creditStore = new CreditStore(activity);
        this.adHelper = new WallpaperAdHelper(activity);
        // The check uses instanceof, so a subclass of the GIF screen also reports gif.
        this.postType = activity instanceof GIFDetailsActivity ? "gif" : "wallpaper";
    }

    public void show(String postId) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_report, null);
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        EditText input = view.findViewById(R.id.et_report);
        view.findViewById(R.id.btn_report_submit).setOnClickListener(new ReportClickListener(this, input, postId));
        dialog.show();
    }
}
