/*
 * Shows the app version and wires six rows, each to an AboutUsClickListener with its own action
 * number and the shared ad helper. When onItemClick is called, the key is matched against string
 * resources. A match opens the store page, the terms page in WebActivity, a share chooser, a
 * feedback mail or the store's market link. Any other key shows the version in a toast. Outside
 * activities start through open, so a missing handler shows a toast instead.
 */
package lantevik.hd.wallpaper.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import adlisteners.WallpaperAdHelper;
import app.listeners.AboutUsClickListener;
import app.listeners.ClickHandler;
import app.network.Utils;
import interfaces.InterstitialCallback;
import theme.ThemeHelper;

import lantevik.hd.wallpaper.R;

/**
 * About the app: its version and the rows download, terms, share, feedback, rate and version.
 * A row shows an interstitial first (AboutUsClickListener); its action runs in onItemClick,
 * named by the row's text.
 */
public class AboutUsActivity extends AppCompatActivity implements InterstitialCallback {

    public WallpaperAdHelper adHelper;

    @Override
    public final int j() {
        return R.layout.activity_about_us;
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
        }
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 0));

        ((TextView) findViewById(R.id.tv_version)).setText(versionName());

        adHelper = new WallpaperAdHelper(this, this);
        // The array index becomes the action number, so ll_download gets 0 and ll_version gets 5;
        // reordering this array changes what each row does.
        int[] rows = {R.id.ll_download, R.id.ll_terms, R.id.ll_share, R.id.ll_feedback, R.id.ll_rate, R.id.ll_version};
        for (int action = 0; action < rows.length; action++) {
            findViewById(rows[action]).setOnClickListener(new AboutUsClickListener(this, adHelper, action));
        }
    }

    @Override
    public final void onItemClick(int position, String key) {
        // The store page address is built from the package name and is used both by the download
        // row and in the share text.
        String storePage = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // Keys are compared with localized strings in this order, so a key must equal the resource
        // text exactly; for example, the text of msg_share_title opens the share chooser.
        if (key.equals(getString(R.string.download_action))) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)));
        } else if (key.equals(getString(R.string.message_terms))) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_url", Utils.serverUrl + "data.php?terms");
            intent.putExtra("page_title", getString(R.string.menu_terms));
            startActivity(intent);
        } else if (key.equals(getString(R.string.msg_share_title))) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + storePage);
            open(Intent.createChooser(intent, getString(R.string.msg_share_title)));
        } else if (key.equals(getString(R.string.message_feedback_dialog))) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            open(intent);
        } else if (key.equals(getString(R.string.message_rate_us))) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else {
            Toast.makeText(this, getString(R.string.message_version) + " " + versionName(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns empty text when the package lookup fails or the version name is null, so the version
     * row never shows null.
     */
    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * When no activity on the device can handle the intent, such as a mail client or a market app,
     * a retry toast appears instead of a crash.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
