/*
 * Bridges a Play Tasks completion back into MainActivity. One class serves two uses, chosen by the
 * action code given at construction. The review path stores the ReviewInfo result on the activity
 * for later use. The other path shows the exit confirmation once its task finishes, whether or not
 * the task succeeded.
 */
package app.listeners;

import dialog.NoticeDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import lantevik.hd.wallpaper.activity.MainActivity;

/**
 * Task callback for the main screen. Action 0 keeps the review result, and any other action passes
 * the activity to NoticeDialog.confirmExit.
 */
public final class MainCompleteListener implements OnCompleteListener {

    public final int action;
    public final MainActivity activity;

    public MainCompleteListener(final MainActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {

        MainActivity activity = this.activity;

        switch (action) {
            case 0:
                // A failed or cancelled task leaves activity.reviewInfo unchanged, so it keeps
                // whatever value it had before, possibly null.
                if (task.isSuccessful()) {
                    activity.reviewInfo = (ReviewInfo) task.getResult();
                }
                break;

            default:
                // This branch does not check the task's outcome, so the exit dialog appears even
                // when the task failed.
                NoticeDialog.confirmExit(activity);
                break;
        }
    }
}
