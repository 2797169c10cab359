/*
 * Shows a tabbed pager titled with text_gif: TabFragmentAdapter supplies the pages from the
 * support FragmentManager, and two listeners keep tabs and pager in step, one moving the tab
 * selection as pages are swiped and one switching pages when a tab is tapped. The toolbar's
 * navigation click goes to ClickHandler code 1.
 */
package lantevik.hd.wallpaper.activity;


import app.listeners.ClickHandler;
import app.listeners.TabFragmentAdapter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;


import lantevik.hd.wallpaper.R;

import theme.ThemeHelper;

public class GIFActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int j() {
        return R.layout.activity_gif;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.text_gif));

        i(toolbar);
        if (g() != null) {
            g().setDisplayHomeAsUpEnabled(true);
            g().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new ClickHandler(this, 1));
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.tabs_pager);
        // Keeps up to five pages on each side of the visible one attached, so moving among nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout = findViewById(R.id.tabs_layout);

        viewPager.setAdapter(pagerAdapter);
        // Page swipes update the selected tab here; the opposite direction is wired just below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Registers the tab selected listener only once
        TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        // The listener is skipped when the list already contains an equal one.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

}
