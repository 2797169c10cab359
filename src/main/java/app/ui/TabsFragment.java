/*
 * Builds the two-tab favourites screen for a logged-in user and shows the home layout otherwise.
 * When the stored islogged flag is true, it attaches a TabPagerAdapter to the ViewPager and wires
 * both tab labels to TabClickListener, and selectTab then restyles the labels. The adapter reads
 * pageCount, so pageCount must be settled before the adapter is attached.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.nemosofts.theme.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import config.AdConfig;

import app.listeners.DetailsPageChangeListener;

import lantevik.hd.wallpaper.R;

public class TabsFragment extends Fragment {
    public TextView firstTab;
    public TextView secondTab;
    public int pageCount = 2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tabs, container, false);

        Context context = getActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE);
        // Without the flag, no pager, adapter or listeners are set up and firstTab stays null, so
        // selectTab must only be reached in the logged-in case.
        if (sharedPreferences.getBoolean("islogged", false)){
            Boolean gifHidden = Boolean.FALSE;
            Object enabled = AdConfig.enabled;
            if (gifHidden.equals(Boolean.TRUE)){
                pageCount = 1;
                root.findViewById(R.id.ll_gif).setVisibility(View.GONE);
            }

            TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager());
            ViewPager viewPager = root.findViewById(R.id.vp_home);
            viewPager.setAdapter(adapter);
            // A limit of three exceeds the two pages here, so neither tab's fragment is torn down
            // when switching.
            viewPager.setOffscreenPageLimit(3);

            firstTab = root.findViewById(R.id.itv_tab1);
            secondTab = root.findViewById(R.id.itv_tab2);

            viewPager.addOnPageChangeListener(new DetailsPageChangeListener(this, 2));

            firstTab.setOnClickListener(new TabClickListener(this, viewPager, 0));
            secondTab.setOnClickListener(new TabClickListener(this, viewPager, 1));
        } else {
            root.findViewById(R.id.ll_home).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_gif).setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * For pos 0, the first tab gets the filled primary background with white text and the second
     * is outlined. Any other value does the reverse.
     */
    public void selectTab(int pos) {
        if (pos == 0){
            firstTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            secondTab.setTextColor(ColorUtils.colorPrimary(requireContext()));

            firstTab.setBackgroundResource(R.drawable.left_round_primary);
            secondTab.setBackgroundResource(R.drawable.right_round_stoke_primary);
        } else {
            secondTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            firstTab.setTextColor(ColorUtils.colorPrimary(requireContext()));

            secondTab.setBackgroundResource(R.drawable.right_round_primary);
            firstTab.setBackgroundResource(R.drawable.left_round_stoke_primary);
        }
    }
}
