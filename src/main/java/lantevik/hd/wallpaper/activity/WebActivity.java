package lantevik.hd.wallpaper.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import app.listeners.LinkWebViewClient;
import app.listeners.ProgressChromeClient;
import app.listeners.TaskRunner;
import app.listeners.WebClickListener;
import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

/**
 * A web page of the backend (privacy policy, terms, account deletion) shown in the app: the
 * extras "web_url" and "page_title". Links stay in the page; Back goes back in the page first.
 */
public class WebActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String webUrl;

    /** Called by every WallpaperAdHelper: nothing of the web view needs preparing ahead. */
    public static void init(Context context) {
    }

    /** Called by the wallpaper details screen as it starts: it needs nothing from here. */
    public static void setupActivity(Activity activity) {
    }

    /** Called by the GIF details and set-wallpaper screens as they start: nothing to prepare. */
    public static void prepareWindow(Activity activity) {
    }

    @Override
    public final int j() {
        return R.layout.activity_web;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setTitle(getIntent().getStringExtra("page_title"));
        }
        toolbar.setNavigationOnClickListener(new WebClickListener(this, 0));
        findViewById(R.id.tv_open_browser).setOnClickListener(new WebClickListener(this, 1));

        webUrl = getIntent().getStringExtra("web_url");
        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }

        TaskRunner backCallback = new TaskRunner(this, 0);
        backCallback.setEnabled(true);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /** The previous page of the web view, or, on the first one, leaves the screen. */
    public final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** The page as it is now, in the device's browser. */
    public final void openInBrowser() {
        String url = webView.getUrl() != null ? webView.getUrl() : webUrl;
        if (url == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser on the device: the page stays here.
        }
    }
}
