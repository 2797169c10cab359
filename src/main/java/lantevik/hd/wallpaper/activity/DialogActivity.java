/*
 * Shows one full-width notice dialog chosen by the "from" intent extra, or sends the user on to
 * MainActivity when the extra is missing or not recognised. The four builders follow the same
 * sequence: drop the shared static NoticeDialog.current, create a fresh Dialog on the
 * dialog_notice layout, fill its header, title, message, subtitle and icon, wire the buttons to
 * listeners with numeric codes, then style and show the window. Because the dialog lives in a
 * static field, onDestroy closes it only when this activity is its owner, and each builder call
 * replaces whatever reference was there before.
 */
package lantevik.hd.wallpaper.activity;

import picker.ImagePickCallback;

import app.ui.dialog.DialogClickListener;
import dialog.NoticeClickListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ColorUtils;

import dialog.NoticeDialog;

import java.util.Objects;

import lantevik.hd.wallpaper.R;

public class DialogActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView call appears in this class, so this lookup throws unless
        // super.onCreate has already attached a layout containing main_dialog.
        findViewById(R.id.main_dialog).setBackgroundColor(ColorUtils.colorBg(this));

        // Matching is exact and case-sensitive: "vpn" opens the VPN notice, while "VPN", an empty
        // string or a missing extra all end in goToMainActivity.
        String from = getIntent().getStringExtra("from");
        if (from == null) {
            goToMainActivity();
        } else if (from.equals("upgrade")) {
            upgrade();
        } else if (from.equals("maintenance")) {
            maintenance();
        } else if (from.equals("developer")) {
            developer();
        } else if (from.equals("vpn")) {
            vpn();
        } else {
            goToMainActivity();
        }
    }

    @Override
    public final int j() {
        return R.layout.activity_dialog;
    }

    @Override
    public final void onDestroy() {
        // The notice dialog is this screen's: it closes with it, so its window does not outlive it.
        if (NoticeDialog.current != null && NoticeDialog.current.getOwnerActivity() == this) {
            NoticeDialog.current.dismiss();
            // Clearing the field after dismissing means the static no longer points at a dialog of
            // this destroyed activity.
            NoticeDialog.current = null;
        }
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing MainActivity in the
     * task, and finish() then takes this screen off the back stack so Back does not return here.
     */
    public final void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // The dialog instance is shared through a static field
    private void upgrade() {
        // The callback, built with 11, serves both the cancel and close buttons through
        // DialogClickListener codes 0 and 1, while the "update now" button goes to
        // NoticeClickListener code 0; the other three builders use NoticeClickListener for every
        // button.
        ImagePickCallback callback = new ImagePickCallback(this, 11);
        // No dialog is built once the activity is finishing, since its window is about to go away;
        // the callback above is still created.
        if (!isFinishing()) {
            if (NoticeDialog.current != null) {
                NoticeDialog.current = null;
            }
            NoticeDialog.current = new Dialog(this);
            // requestWindowFeature has to run before setContentView, because Android rejects
            // feature requests once content has been added, so these two calls cannot swap order.
            NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
            NoticeDialog.current.setContentView(R.layout.dialog_notice);
            ((ImageView) NoticeDialog.current.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
            ((TextView) NoticeDialog.current.findViewById(R.id.title_d)).setText(R.string.update_title);
            ((TextView) NoticeDialog.current.findViewById(R.id.text)).setText(R.string.update_message);
            // The subtitle and icon views are switched to VISIBLE explicitly before use; here the
            // subtitle repeats the update title string.
            TextView textView = NoticeDialog.current.findViewById(R.id.subtitle_d);
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.update_title);
            ImageView iconView = NoticeDialog.current.findViewById(R.id.iv_dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_update);
            NoticeDialog.current.findViewById(R.id.btn_cancel).setOnClickListener(new DialogClickListener(callback, 0));
            TextView buttonView = NoticeDialog.current.findViewById(R.id.btn_ok);
            buttonView.setText(R.string.dialog_close);
            buttonView.setOnClickListener(new DialogClickListener(callback, 1));
            // Only the upgrade notice keeps this third button visible; the other builders hide it
            // together with its divider.
            TextView extraButtonView = NoticeDialog.current.findViewById(R.id.btn_exit);
            extraButtonView.setText(R.string.update_now);
            extraButtonView.setOnClickListener(new NoticeClickListener(this, 0));
            Window window = NoticeDialog.current.getWindow();
            // Fails fast with NullPointerException when the dialog has no window, before the
            // background and animation are applied.
            Objects.requireNonNull(window);
            // A transparent window background leaves only the layout's own backgrounds visible
            // instead of the platform dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The animation style is written into the window attributes before show(), so it
            // applies to this showing.
            NoticeDialog.current.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            NoticeDialog.current.show();
            // Applied after show(), once the window has been added, so the size sticks:
            // MATCH_PARENT spans the screen width while WRAP_CONTENT keeps the height to the
            // content.
            Window dialogWindow = NoticeDialog.current.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Same layout as upgrade(); only the texts, the icon and the NoticeClickListener codes (5
     * and 6) differ. The extra button and its divider (view_btn_divider) are hidden.
     */
    private void maintenance() {
        if (!isFinishing()) {
            if (NoticeDialog.current != null) {
                NoticeDialog.current = null;
            }
            NoticeDialog.current = new Dialog(this);
            NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
            NoticeDialog.current.setContentView(R.layout.dialog_notice);
            ((ImageView) NoticeDialog.current.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
            ((TextView) NoticeDialog.current.findViewById(R.id.title_d)).setText(R.string.maintenance_title);
            ((TextView) NoticeDialog.current.findViewById(R.id.text)).setText(R.string.maintenance_message);
            TextView textView = NoticeDialog.current.findViewById(R.id.subtitle_d);
            textView.setVisibility(View.VISIBLE);
            // Unlike the other three notices, this one has a dedicated subtitle string instead of
            // repeating its title.
            textView.setText(R.string.maintenance_subtitle);
            ImageView iconView = NoticeDialog.current.findViewById(R.id.iv_dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_maintenance);
            NoticeDialog.current.findViewById(R.id.btn_cancel).setOnClickListener(new NoticeClickListener(this, 5));
            TextView buttonView = NoticeDialog.current.findViewById(R.id.btn_ok);
            buttonView.setText(R.string.dialog_close);
            buttonView.setOnClickListener(new NoticeClickListener(this, 6));
            NoticeDialog.current.findViewById(R.id.btn_exit).setVisibility(View.GONE);
            NoticeDialog.current.findViewById(R.id.view_btn_divider).setVisibility(View.GONE);
            Window window = NoticeDialog.current.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            NoticeDialog.current.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            NoticeDialog.current.show();
            Window dialogWindow = NoticeDialog.current.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Developer notice: same sequence as upgrade(), with NoticeClickListener codes 3 and 4 and the
     * extra button and its divider hidden.
     */
    private void developer() {
        if (!isFinishing()) {
            if (NoticeDialog.current != null) {
                NoticeDialog.current = null;
            }
            NoticeDialog.current = new Dialog(this);
            NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
            NoticeDialog.current.setContentView(R.layout.dialog_notice);
            ((ImageView) NoticeDialog.current.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
            ((TextView) NoticeDialog.current.findViewById(R.id.title_d)).setText(R.string.developer_title);
            ((TextView) NoticeDialog.current.findViewById(R.id.text)).setText(R.string.developer_message);
            TextView textView = NoticeDialog.current.findViewById(R.id.subtitle_d);
            textView.setVisibility(View.VISIBLE);
            // The subtitle reuses developer_title, so title and subtitle show the same text.
            textView.setText(R.string.developer_title);
            ImageView iconView = NoticeDialog.current.findViewById(R.id.iv_dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_developer);
            NoticeDialog.current.findViewById(R.id.btn_cancel).setOnClickListener(new NoticeClickListener(this, 3));
            TextView buttonView = NoticeDialog.current.findViewById(R.id.btn_ok);
            // The only notice whose main button is labelled with text_ok instead of dialog_close.
            buttonView.setText(R.string.text_ok);
            buttonView.setOnClickListener(new NoticeClickListener(this, 4));
            NoticeDialog.current.findViewById(R.id.btn_exit).setVisibility(View.GONE);
            NoticeDialog.current.findViewById(R.id.view_btn_divider).setVisibility(View.GONE);
            Window window = NoticeDialog.current.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            NoticeDialog.current.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            NoticeDialog.current.show();
            Window dialogWindow = NoticeDialog.current.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * VPN notice: same sequence as upgrade(), with NoticeClickListener codes 7 and 8 and the extra
     * button and its divider hidden; its subtitle repeats vpn_title.
     */
    private void vpn() {
        if (!isFinishing()) {
            if (NoticeDialog.current != null) {
                NoticeDialog.current = null;
            }
            NoticeDialog.current = new Dialog(this);
            NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE);
            NoticeDialog.current.setContentView(R.layout.dialog_notice);
            ((ImageView) NoticeDialog.current.findViewById(R.id.imgDialog)).setImageResource(R.drawable.bg_dialog_header);
            ((TextView) NoticeDialog.current.findViewById(R.id.title_d)).setText(R.string.vpn_title);
            ((TextView) NoticeDialog.current.findViewById(R.id.text)).setText(R.string.vpn_message);
            TextView textView = NoticeDialog.current.findViewById(R.id.subtitle_d);
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.vpn_title);
            ImageView iconView = NoticeDialog.current.findViewById(R.id.iv_dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_vpn);
            NoticeDialog.current.findViewById(R.id.btn_cancel).setOnClickListener(new NoticeClickListener(this, 7));
            TextView buttonView = NoticeDialog.current.findViewById(R.id.btn_ok);
            buttonView.setText(R.string.dialog_close);
            buttonView.setOnClickListener(new NoticeClickListener(this, 8));
            NoticeDialog.current.findViewById(R.id.btn_exit).setVisibility(View.GONE);
            NoticeDialog.current.findViewById(R.id.view_btn_divider).setVisibility(View.GONE);
            Window window = NoticeDialog.current.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            NoticeDialog.current.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            NoticeDialog.current.show();
            Window dialogWindow = NoticeDialog.current.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
