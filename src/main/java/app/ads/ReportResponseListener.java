package app.ads;

import android.widget.Toast;

import app.ui.report.ReportDialog;
import lantevik.hd.wallpaper.R;

/**
 * Reply to a request sent from a sheet; kind 8: the report sheet, which closes once the report
 * is filed.
 */
public final class ReportResponseListener implements interfaces.FavoriteCallback {
    public final ReportDialog dialog;
    public final int kind;

    public ReportResponseListener(ReportDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleResponse(String success, String status, String message) {
        if ("1".equals(success)) {
            dialog.dialog.dismiss();
            Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(dialog.activity, message == null || message.isEmpty() ? dialog.activity.getString(R.string.error_try_again) : message, Toast.LENGTH_SHORT).show();
        }
    }
}
