/*
 * Handles taps on the main screen's bottom tabs. The tab index is fixed per instance at
 * construction. On a tap, the listener asks MainActivity to open that tab's fragment only when the
 * tab's toggle is not already active, so tapping the current tab does not open its fragment a
 * second time. The navigation highlight is updated on every tap.
 */
package app.listeners;

import android.view.View;

import lantevik.hd.wallpaper.activity.MainActivity;

public final class MainTabClickListener implements View.OnClickListener {

    /**
     * Tab index 0 to 3 map to home, category, favourite and search. Any other value is treated as
     * the profile tab, index 4.
     */
    public final int tab;
    public final MainActivity activity;
    
    public MainTabClickListener(final MainActivity activity, final int tab) {
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        MainActivity activity = this.activity;

        switch (tab) {
            case 0: {
                // The toggle check only guards the fragment switch. selectNavItem below runs even
                // when the tab is already showing.
                if (!activity.homeToggle.isActive()) {
                    activity.openFragmentAt(0);
                }
                activity.selectNavItem(0);
                break;
            }

            case 1: {
                if (!activity.categoryToggle.isActive()) {
                    activity.openFragmentAt(1);
                }
                activity.selectNavItem(1);
                break;
            }

            case 2: {
                if (!activity.favouriteToggle.isActive()) {
                    activity.openFragmentAt(2);
                }
                activity.selectNavItem(2);
                break;
            }

            case 3: {
                if (!activity.searchToggle.isActive()) {
                    activity.openFragmentAt(3);
                }
                activity.selectNavItem(3);
                break;
            }

            default: {
                // Covers every tab value outside 0 to 3. For example, tab 7 still opens fragment 4
                // and selects nav item 4.
                if (!activity.profileToggle.isActive()) {
                    activity.openFragmentAt(4);
                }
                activity.selectNavItem(4);
                break;
            }
        }
    }
}
