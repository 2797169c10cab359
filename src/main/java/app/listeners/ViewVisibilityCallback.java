/*
 * Hides a loading indicator once a Picasso image load ends, whether it succeeded or failed. Kind 0
 * treats the target as a ProfileActivity and hides its pd_load_image view, while any other kind
 * treats the target itself as a ProgressBar. KeyEvent.Callback fits both because Activity and View
 * implement it, but a kind paired with the wrong type fails its cast.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.ProfileActivity;

public final class ViewVisibilityCallback implements Callback {
    public final int kind;
    public final KeyEvent.Callback target;

    public ViewVisibilityCallback(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Exception exc) {
        switch (kind) {
            case 0:
                ((ProfileActivity) target).findViewById(R.id.pd_load_image).setVisibility(View.GONE);
                break;
            default:
                ((ProgressBar) target).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 0:
                ((ProfileActivity) target).findViewById(R.id.pd_load_image).setVisibility(View.GONE);
                break;
            default:
                ((ProgressBar) target).setVisibility(View.GONE);
                break;
        }
    }
}
