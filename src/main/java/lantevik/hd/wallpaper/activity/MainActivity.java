/*
 * Hosts the main screen: a drawer menu, five bottom toggles and a fragment container whose back
 * stack records which page is shown. switchFragment changes the page and sets the title.
 * openFragmentAt maps page indexes 0 to 4 to fragments, and selectNavItem keeps the toggles in
 * step with the same indexes. onOptionsItemSelected, which Back also runs, reads the top
 * back-stack tag to restore the drawer check, the toggles and the page. At the root it offers the
 * review flow or the exit dialog. Login and premium state from CreditStore decide which drawer
 * items show, and this is refreshed in onCreate and on every resume.
 */
package lantevik.hd.wallpaper.activity;

import config.AdConfig;

import app.consent.ConsentUpdateListener;
import app.consent.GoogleMobileAdsConsentManager;

import com.onesignal.Continue;
import com.onesignal.OneSignal;

import app.listeners.ClickHandler;
import app.listeners.IntPair;
import app.listeners.MainCompleteListener;
import app.listeners.MainTabClickListener;
import app.listeners.TaskRunner;

import profile.net.ProfileLoadTask;

import app.callback.CallbackHolder;

import app.ui.CategoryFragment;
import app.ui.MostViewedFragment;
import app.ui.MainTabFragment;
import app.ui.SearchFragment;
import app.ui.TabsFragment;
import app.ui.LatestFragment;

import dialog.NoticeDialog;
import inject.ProviderModule;
import theme.ThemeHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.ToggleView;
import androidx.nemosofts.theme.ThemeEngine;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import adlisteners.AdManager;
import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lantevik.hd.wallpaper.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Checks connectivity and handles login and logout clicks from the drawer.
     */
    public WallpaperAdHelper networkClient;
    /**
     * Read for cached data when offline and closed in onDestroy.
     */
    public AdManager databaseHelper;
    public CreditStore preferences;
    /**
     * Page index of home, used in the back-stack tag mapping.
     */
    public static final int START_INDEX = 0;

    public FragmentManager fragmentManager;
    /**
     * Drawer menu items that are looked up once in onCreate and then shown, hidden or retitled by
     * updateMenuItems.
     */
    public MenuItem upgradeMenuItem, loginMenuItem, logoutMenuItem, profileMenuItem;
    public NavigationView navigationView;

    /**
     * Bottom bar toggles; selectNavItem addresses them by index 0 to 4 in this order.
     */
    public ToggleView homeToggle, categoryToggle, favouriteToggle, searchToggle, profileToggle;

    public ReviewManager reviewManager;
    /**
     * When this is null, the home button at the root shows the exit dialog instead of launching a
     * review flow.
     */
    public ReviewInfo reviewInfo;

    /**
     * Layout resource for this screen.
     */
    @Override
    public final int j() {
        return R.layout.activity_home_vertical;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ThemeHelper runs right after super.onCreate, before any view is looked up.
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowFlags(this);

        // These fields are created before updateMenuItems and the profile load below read them.
        fragmentManager = getSupportFragmentManager();
        networkClient = new WallpaperAdHelper(this);
        databaseHelper = new AdManager(this);
        preferences = new CreditStore(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // drawer toggle without the default indicator, using a custom home icon
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back);
        mDrawerToggle.setToolbarNavigationClickListener(new ClickHandler(drawerLayout, 2));
        drawerLayout.addDrawerListener(mDrawerToggle);
        // The start state follows whether the START drawer is already open, for example after
        // recreation.
        mDrawerToggle.syncState();

        // The tint is applied to the icon the drawer toggle left on the toolbar, which is then set
        // back. With no icon, the toolbar is left untouched.
        Drawable toggleArrow = toolbar.getNavigationIcon();
        if (toggleArrow != null) {
            // Uses theme_stroke when ThemeEngine reports theme mode TRUE, and white_night
            // otherwise; a null mode also picks white_night.
            DrawableCompat.setTint(toggleArrow, ContextCompat.getColor(this, Boolean.TRUE.equals(new ThemeEngine(MainActivity.this).getIsThemeMode()) ? R.color.theme_stroke : R.color.white_night));
            toolbar.setNavigationIcon(toggleArrow);
        }
        navigationView.setNavigationItemSelectedListener(this);

        Menu menuNav = navigationView.getMenu();
        // updateMenuItems, called further down, reads these four lookups.
        loginMenuItem = menuNav.findItem(R.id.menu_login);
        logoutMenuItem = menuNav.findItem(R.id.menu_logout);
        profileMenuItem = menuNav.findItem(R.id.menu_profile);
        upgradeMenuItem = menuNav.findItem(R.id.menu_upgrade_pro);

        // Both fields are filled in before the request, and the same manager instance goes to
        // ConsentUpdateListener.
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager();
        googleMobileAdsConsentManager.activity = this;
        googleMobileAdsConsentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Consent info is requested on every onCreate, with the under-age tag false. Success goes
        // to ConsentUpdateListener; a failure is only logged.
        googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build(),
                new ConsentUpdateListener(googleMobileAdsConsentManager),
                formError -> Log.w("MainActivity", "Consent info update failed"));

        // Menu items are set before the network check, so the drawer reflects the stored login
        // state even when offline.
        updateMenuItems();
        // Online, the profile load runs with CallbackHolder code 24. Offline, cached data is read,
        // and any error is only logged, so the screen still opens.
        if (networkClient.isNetworkConnected()) {
            CallbackHolder listener = new CallbackHolder(this, 24);
            new ProfileLoadTask(this, listener)
                    .execute(null);
        } else {
            try {
                databaseHelper.getAbout();
            } catch (Exception e) {
                Log.e("MainActivity", "Error getAbout", e);
            }
        }

        // in-app review request: without the Play Store the task fails, and MainCompleteListener(this, 0)
        // leaves reviewInfo null.
        reviewManager = ReviewManagerFactory.create(this);
        Task request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new MainCompleteListener(this, 0));

        homeToggle = findViewById(R.id.toggle_home);
        // The empty badge is the same one selectNavItem gives an active toggle.
        homeToggle.setBadgeText("");
        categoryToggle = findViewById(R.id.toggle_category);
        favouriteToggle = findViewById(R.id.toggle_favourite);
        searchToggle = findViewById(R.id.toggle_search);
        profileToggle = findViewById(R.id.toggle_profile);

        // Listener codes 0 to 4 follow the same order as the toggles array in selectNavItem.
        homeToggle.setOnClickListener(new MainTabClickListener(this, 0));
        categoryToggle.setOnClickListener(new MainTabClickListener(this, 1));
        favouriteToggle.setOnClickListener(new MainTabClickListener(this, 2));
        searchToggle.setOnClickListener(new MainTabClickListener(this, 3));
        profileToggle.setOnClickListener(new MainTabClickListener(this, 4));

        // Home goes through the replace branch of switchFragment, so it leaves no back-stack entry
        // and becomes the root page.
        switchFragment(new MainTabFragment(), getResources().getString(R.string.menu_home), fragmentManager);
        navigationView.setCheckedItem(R.id.drawer_home);
        // Asks for notification permission; Continue.none() means the outcome is not handled here.
        OneSignal.getNotifications().requestPermission(false, Continue.none());

        // Back runs the home button's logic: drawer, then page, then review or exit.
        MenuItem homeItem = new ActionMenuItem(this, 0, android.R.id.home, 0, 0, null);
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new TaskRunner(true, runner -> onOptionsItemSelected(homeItem)));
    }

    /**
     * Positions 0 to 4 activate that toggle with an empty badge and deactivate every other active
     * one with a null badge; toggles already in the right state are left alone. Position 5 only
     * deactivates, and so does any other value outside 0 to 4, since no index matches it. For
     * example, selectNavItem(2) with home active leaves favouriteToggle active and home inactive.
     * The call does nothing until all five toggles are bound in onCreate.
     */
    public final void selectNavItem(int position) {
        if (homeToggle == null || categoryToggle == null || favouriteToggle == null || searchToggle == null || profileToggle == null) return;

        ToggleView[] toggles = {homeToggle, categoryToggle, favouriteToggle, searchToggle, profileToggle};

        if (position == 5) { // clear all
            for(ToggleView toggle : toggles) {
                if(toggle.isActive()) {
                    toggle.deactivate();
                    toggle.setBadgeText(null);
                }
            }
        }else {
            for (int i = 0; i < toggles.length; i++) {
                if (i == position) {
                    if(!toggles[i].isActive()) {
                        toggles[i].activate();
                        toggles[i].setBadgeText("");
                    }
                } else if(toggles[i].isActive()) {
                    toggles[i].deactivate();
                    toggles[i].setBadgeText(null);
                }
            }
        }
    }

    /**
     * The upgrade item shows unless the user is both logged in and premium. Logged in, the logout
     * item shows and the login item reads log_out with the logout icon; logged out, logout hides
     * and login reads login. The loginMenuItem check stands for all four items, since onCreate
     * looks them up together.
     */
    public final void updateMenuItems() {
        if (loginMenuItem != null) {
            upgradeMenuItem.setVisible(true);
            if (preferences.isLogged()) {
                logoutMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().getString(R.string.log_out));
                loginMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_logout));
                if (preferences.isPremium()) {
                    upgradeMenuItem.setVisible(false);
                }
            } else {
                logoutMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_login));
            }
        }
        if (profileMenuItem != null) {
            Boolean isVisible = Boolean.TRUE;
            ProviderModule profileState = AdConfig.profileState;
            profileMenuItem.setVisible(isVisible.equals(isVisible));
        }
    }

    @Override
    public final void onDestroy() {
        try {
            databaseHelper.close();
        } catch (Exception e) {
            Log.e("MainActivity", "Error in closing", e);
        }
        super.onDestroy();
    }

    /**
     * The home button closes an open drawer first. With back-stack entries, it syncs the drawer,
     * toggles and page to the top entry's tag. With an empty stack, it launches the prefetched
     * review flow, or calls NoticeDialog.confirmExit otherwise.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            boolean isDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
            if (isDrawerOpen) {
                drawerLayout.closeDrawers();
            } else {
                if (fragmentManager.getBackStackEntryCount() != 0) {
                    // The top entry sits at index getBackStackEntryCount() - 1. For example, with 3
                    // entries it is index 2.
                    Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount() - 1);
                    String currentFragmentTitle = fragment.getTag();
                    if (currentFragmentTitle != null) {
                        // Tags map to a drawer item and a page index, and menu_home and
                        // menu_account_info both restore home. subscription_payment maps to index
                        // 5, which clears the toggles and opens no page.
                        Map<String, IntPair> fragmentToIndex = new HashMap<>();
                        fragmentToIndex.put(getString(R.string.menu_home), new IntPair(R.id.drawer_home, START_INDEX));
                        fragmentToIndex.put(getResources().getString(R.string.menu_account_info), new IntPair(R.id.drawer_home, START_INDEX));
                        fragmentToIndex.put(getString(R.string.text_latest), new IntPair(R.id.drawer_latest, 1));
                        fragmentToIndex.put(getString(R.string.text_viewed), new IntPair(R.id.drawer_most, 2));
                        fragmentToIndex.put(getString(R.string.menu_search), new IntPair(R.id.drawer_search, 3));
                        fragmentToIndex.put(getResources().getString(R.string.menu_tab), new IntPair(R.id.drawer_tab, 4));
                        fragmentToIndex.put(getString(R.string.subscription_payment), new IntPair(R.id.drawer_home, 5));

                        // An unknown tag leaves the drawer, the toggles and the page as they are,
                        // though the title below is still set.
                        IntPair mapping = fragmentToIndex.get(currentFragmentTitle);
                        if (mapping != null) {
                            navigationView.setCheckedItem(mapping.first);
                            selectNavItem(mapping.second);
                            // openFragmentAt goes through switchFragment, which pops the whole
                            // stack and builds a fresh fragment, so Back rebuilds the page rather
                            // than returning to an earlier instance. For example, a top tag of
                            // text_latest checks drawer_latest, activates toggle 1 and opens a new
                            // LatestFragment.
                            openFragmentAt(mapping.second);
                        }
                    }
                    // Overrides the title switchFragment just set: a home tag shows
                    // menu_account_info instead of menu_home, and any other tag, null included, is
                    // passed as it is.
                    if (g() != null) {
                        g().setTitle(Objects.equals(currentFragmentTitle, getString(R.string.menu_home)) ? getString(R.string.menu_account_info) : currentFragmentTitle);
                    }
                } else {
                    if (reviewInfo != null) {
                        Task flow = reviewManager.launchReviewFlow(this, reviewInfo);
                        flow.addOnCompleteListener(new MainCompleteListener(this, 1));
                    } else {
                        NoticeDialog.confirmExit(this);
                    }
                }
            }
            // Returns true for the home item in every branch, so the superclass never handles it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer items: the five pages (as the bottom bar opens them), then the screens only the
     * drawer reaches. The drawer closes after each; a page stays checked in it.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Drawer ids for the five pages become indexes 0 to 4; any other id gives -1 and is
        // handled by the branches below.
        int page = id == R.id.drawer_home ? 0 : id == R.id.drawer_latest ? 1 : id == R.id.drawer_most ? 2
                : id == R.id.drawer_search ? 3 : id == R.id.drawer_tab ? 4 : -1;
        if (page >= 0) {
            openFragmentAt(page);
            selectNavItem(page);
        } else if (id == R.id.menu_login || id == R.id.menu_logout) {
            // Signs out a signed-in user, otherwise opens the sign-in screen.
            networkClient.clickLogin();
        } else if (id == R.id.menu_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.menu_upgrade_pro) {
            startActivity(new Intent(this, BillingSubscribeActivity.class));
        } else if (id == R.id.menu_subscription) {
            startActivity(new Intent(this, BillingConnectorActivity.class));
        } else if (id == R.id.drawer_categories) {
            // Categories is opened directly rather than through a page index, so the bottom
            // toggles keep their state.
            switchFragment(new CategoryFragment(), getString(R.string.categories), fragmentManager);
        } else if (id == R.id.menu_gif) {
            startActivity(new Intent(this, GIFActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        return page >= 0;
    }

    /**
     * Indexes 0 to 4 open home, latest, most viewed, search and tabs under their string titles,
     * and any other index does nothing. Each call creates a new fragment instance.
     */
    public final void openFragmentAt(int index) {
        if (index == 0) {
            switchFragment(new MainTabFragment(), getString(R.string.menu_home), fragmentManager);
        } else if (index == 1) {
            switchFragment(new LatestFragment(), getString(R.string.text_latest), fragmentManager);
        } else if (index == 2) {
            switchFragment(new MostViewedFragment(), getString(R.string.text_viewed), fragmentManager);
        } else if (index == 3) {
            switchFragment(new SearchFragment(), getString(R.string.menu_search), fragmentManager);
        } else if (index == 4) {
            switchFragment(new TabsFragment(), getString(R.string.menu_tab), fragmentManager);
        }
    }

    /**
     * The back stack is popped once for each entry it counted. Non-home pages also hide the
     * fragment at index getBackStackEntryCount(), are added and put on the back stack under
     * fragName. Home skips both and replaces the page instead.
     */
    public final void switchFragment(Fragment fragment, String fragName, FragmentManager fragmentManager) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // fragName becomes the fragment's tag, which onOptionsItemSelected later reads back to
        // find the page.
        if (!fragName.equals(getResources().getString(R.string.menu_home))) {
            // The fragment underneath is hidden, not removed, so it stays attached under the new
            // one.
            fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            fragmentTransaction.add(R.id.fl_adplaceholder, fragment, fragName);
            fragmentTransaction.addToBackStack(fragName);
        } else {
            fragmentTransaction.replace(R.id.fl_adplaceholder, fragment, fragName);
        }
        fragmentTransaction.commit();

        if (g() != null) {
            g().setTitle(fragName);
        }
    }

    @Override
    public final void onResume() {
        // Menu items are refreshed on each resume, so login or premium changes made in another
        // activity show on return.
        updateMenuItems();
        // The flag is cleared before recreate(); otherwise the recreated activity's onResume would
        // see it still set and recreate again.
        if (Boolean.TRUE.equals(AdConfig.isRecreate)) {
            AdConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }
}
