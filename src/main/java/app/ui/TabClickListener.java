/*
 * Tab click handler for TabsFragment. Kind 0 restyles the labels for the first tab and moves the
 * pager to page 0, and every other kind does the same for the second tab and page 1, so styling
 * and page always change together.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class TabClickListener implements View.OnClickListener {
    public final TabsFragment fragment;
    public final ViewPager pager;
    public final int kind;

    public TabClickListener(TabsFragment tabs, ViewPager pager, int kind) {
        this.kind = kind;
        this.fragment = tabs;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                this.fragment.selectTab(0);
                this.pager.setCurrentItem(0);
                break;
            default:
                this.fragment.selectTab(1);
                this.pager.setCurrentItem(1);
                break;
        }
    }
}
