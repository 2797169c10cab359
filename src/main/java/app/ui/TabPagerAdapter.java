/*
 * Supplies the pages of TabsFragment's ViewPager. Position 1 gets a new GifFragment with "pos" set
 * to 3 in its arguments, and every other position gets a new FavoriteFragment. The page count is
 * read from tabs.pageCount on each call.
 */
package app.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final TabsFragment tabs;

    public TabPagerAdapter(TabsFragment tabs, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public Fragment getItem(int pos) {
        if (pos == 1){
            Fragment fragment = new GifFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", 3);
            fragment.setArguments(bundle);
            return fragment;
        }
        return new FavoriteFragment();
    }

    @Override
    public int getCount() {
        return this.tabs.pageCount;
    }
}
