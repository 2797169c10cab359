/*
 * Feeds a three-page pager, and every page is a fresh GifFragment whose index is passed in its
 * arguments under "pos".
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.GifFragment;

public final class TabFragmentAdapter extends FragmentPagerAdapter {

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // One fragment class serves all pages, and the "pos" argument is what sets them apart.
        Fragment fragment = new GifFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // So getItem() is only asked for positions 0 to 2.
        return 3;
    }
}
