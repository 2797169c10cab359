/*
 * Copies WebView page-load progress, from 0 to 100, onto a ProgressBar and hides the bar once
 * loading completes.
 */
package app.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progress;

    public ProgressChromeClient(ProgressBar progress) {
        super();
        this.progress = progress;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        progress.setProgress(newProgress);
        // Only exactly 100 hides the bar. A later load reporting lower progress makes it visible
        // again.
        if (newProgress == 100) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
