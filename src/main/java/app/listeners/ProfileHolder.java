/*
 * Keeps one ProfileActivity reference in a final field and does nothing else.
 */
package app.listeners;

import lantevik.hd.wallpaper.activity.ProfileActivity;

public final class ProfileHolder {
    public final ProfileActivity activity;

    public ProfileHolder(ProfileActivity activity) {
        this.activity = activity;
    }
}
