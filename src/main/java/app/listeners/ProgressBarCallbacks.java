/*
 * Hides a progress bar when an API call ends, on success or on error alike. The response body and
 * the error are not read.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import callbacks.ApiResponseListener;
import errors.ApiError;

public final class ProgressBarCallbacks implements ApiResponseListener {

    public final ProgressBar progressBar;

    public ProgressBarCallbacks(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoaded(Object body) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(ApiError error) {
        progressBar.setVisibility(View.GONE);
    }
}
