package lantevik.hd.wallpaper.activity;

import app.logging.PlayLogger;

import app.content.ActivityLauncher;

import app.review.ReviewRequestTask;
import app.review.ReviewServiceBinder;
import app.review.ServiceRequestRunnable;

import app.errors.ReviewErrorCodes;

import app.text.TextConcat;

import app.graphics.DrawableTinter;

import config.AdConfig;

import app.consent.ConsentUpdateListener;
import app.consent.GoogleMobileAdsConsentManager;

import app.push.MessageHandler;
import app.push.PermissionContinuation;

import app.listeners.ClickHandler;
import app.listeners.IntPair;
import app.listeners.MainCompleteListener;
import app.listeners.MainTabClickListener;

import profile.net.ProfileLoadTask;

import app.callback.CallbackHolder;

import app.ui.MostViewedFragment;
import app.ui.MainTabFragment;
import app.ui.SearchFragment;
import app.ui.TabsFragment;
import app.ui.LatestFragment;

import app.theme.ThemeHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l1_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.W_2;
import androidx.fragment.app.z_2;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.material.ToggleView;
import androidx.nemosofts.theme.ThemeEngine;

import com.applovin.impl.sdk.ad.g_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.f_2;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c_2;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import adlisteners.AdManager;
import adlisteners.WallpaperAdHelper;
import adlisteners.CreditStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import lantevik.hd.wallpaper.R;

/**
 * Home screen. It builds the drawer and five bottom toggles, requests ad consent, prefetches an
 * in-app review, and switches page fragments. It is registered as the navigation item listener.
 */
public class MainActivity extends AppCompatActivity implements f_2 {

    public WallpaperAdHelper networkClient;
    public AdManager databaseHelper;
    public CreditStore preferences;
    public static final int START_INDEX = 0;

    public W_2 fragmentManager;
    public MenuItem upgradeMenuItem, loginMenuItem, logoutMenuItem, profileMenuItem;
    public NavigationView navigationView;

    public ToggleView homeToggle, categoryToggle, favouriteToggle, searchToggle, profileToggle;

    public c_2 reviewManager;
    public ReviewInfo reviewInfo;

    @Override
    public final int j() {
        return R.layout.activity_home_vertical;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applyWindowStyle(this);

        fragmentManager = getSupportFragmentManager();
        networkClient = new WallpaperAdHelper(this);
        databaseHelper = new AdManager(this);
        preferences = new CreditStore(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        i(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // drawer toggle without the default indicator, using a custom home icon
        e_2 mDrawerToggle = new e_2(this, drawerLayout, toolbar);
        if (mDrawerToggle.e) {
            mDrawerToggle.d(mDrawerToggle.d, 0);
            mDrawerToggle.e = false;
        }
        DrawerLayout toggleDrawer = mDrawerToggle.b;
        Drawable indicator = toggleDrawer.getResources().getDrawable(R.drawable.ic_back);
        if (indicator == null) {
            mDrawerToggle.d = mDrawerToggle.a.o();
        } else {
            mDrawerToggle.d = indicator;
        }
        if (!mDrawerToggle.e) {
            mDrawerToggle.d(mDrawerToggle.d, 0);
        }
        mDrawerToggle.h = new ClickHandler(drawerLayout, 2);
        drawerLayout.a(mDrawerToggle);
        View startDrawer = toggleDrawer.f(GravityCompat.START);
        // The start state follows whether the START drawer is already open, for example after
        // recreation: 1.0 when open, 0.0 when closed.
        if (startDrawer != null && DrawerLayout.o(startDrawer)) {
            mDrawerToggle.e(1.0F);
        } else {
            mDrawerToggle.e(0.0F);
        }
        if (mDrawerToggle.e) {
            View drawerView = toggleDrawer.f(GravityCompat.START);
            int description = (drawerView != null && DrawerLayout.o(drawerView)) ? mDrawerToggle.g : mDrawerToggle.f;
            mDrawerToggle.d(mDrawerToggle.c, description);
        }

        Drawable toggleArrow = toolbar.getNavigationIcon();
        if (toggleArrow != null) {
            // The tint follows theme mode: theme_stroke when getIsThemeMode() is true, white_night
            // otherwise.
            DrawableTinter.tint(toggleArrow, ActivityLauncher.getColor(this, Boolean.TRUE.equals(new ThemeEngine(MainActivity.this).getIsThemeMode()) ? R.color.theme_stroke : R.color.white_night));
            toolbar.setNavigationIcon(toggleArrow);
        }
        navigationView.setNavigationItemSelectedListener(this);

        Menu menuNav = navigationView.getMenu();
        loginMenuItem = menuNav.findItem(R.id.menu_login);
        logoutMenuItem = menuNav.findItem(R.id.menu_logout);
        profileMenuItem = menuNav.findItem(R.id.menu_profile);
        upgradeMenuItem = menuNav.findItem(R.id.menu_upgrade_pro);

        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager();
        googleMobileAdsConsentManager.activity = this;
        googleMobileAdsConsentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Consent info is requested on every onCreate, with the under-age tag false. Success goes
        // to ConsentUpdateListener and failure to g_2(12).
        googleMobileAdsConsentManager.consentInformation.requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build(),
                new ConsentUpdateListener(googleMobileAdsConsentManager),
                new g_2(12));

        // Menu items reflect the stored login state right away, before the profile load finishes.
        updateMenuItems();
        if (networkClient.isNetworkConnected()) {
            CallbackHolder listener = new CallbackHolder(this, 24);
            new ProfileLoadTask(this, listener)
                    .execute(null);
        } else {
            // Offline, local data is used instead. A failure is only logged, so the screen still
            // builds.
            try {
                databaseHelper.getAbout();
            } catch (Exception e) {
                Log.e("MainActivity", "Error getAbout", e);
            }
        }

        // in-app review request
        Context applicationContext = getApplicationContext();
        // The application context is preferred, and this activity is the fallback when it is null.
        Context context = applicationContext == null ? this : applicationContext;
        com.google.android.play.core.review.e_2 reviewService = new com.google.android.play.core.review.e_2(context);
        com.google.android.play.core.review.e_2 service = (reviewManager = new c_2(reviewService)).a;
        Object[] logArgs = {service.b};
        PlayLogger logger = com.google.android.play.core.review.e_2.c;
        logger.info("requestInAppReview (%s)", logArgs);
        ReviewServiceBinder binder = service.a;
        Task request;
        // With no binder, the task fails at once with status -1, and the text comes from the -1
        // entry when one exists, or is empty. Otherwise the request is posted to the binder's
        // handler. Either way MainCompleteListener(this, 0) receives the result.
        if (binder == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = ReviewErrorCodes.messages;
            Integer lookupCode = -1;
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(lookupCode) ? ""
                            : TextConcat.concat((String) messages.get(lookupCode),
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                            (String) ReviewErrorCodes.docsAnchors.get(lookupCode), ")"));
            Status status = new Status(-1, message);
            request = Tasks.forException(new com.google.android.play.core.review.a_2(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            ReviewRequestTask requestTask = new ReviewRequestTask(service, source, source);
            ServiceRequestRunnable runnable = new ServiceRequestRunnable(binder, source, source, requestTask);
            binder.getHandler().post(runnable);
            request = source.getTask();
        }
        request.addOnCompleteListener(new MainCompleteListener(this, 0));

        homeToggle = findViewById(R.id.toggle_home);
        // The empty badge marks home as selected, matching the home page opened below.
        homeToggle.setBadgeText("");
        categoryToggle = findViewById(R.id.toggle_category);
        favouriteToggle = findViewById(R.id.toggle_favourite);
        searchToggle = findViewById(R.id.toggle_search);
        profileToggle = findViewById(R.id.toggle_profile);

        // Indices 0 to 4 must match the toggle order in selectNavItem and the cases in
        // openFragmentAt.
        homeToggle.setOnClickListener(new MainTabClickListener(this, 0));
        categoryToggle.setOnClickListener(new MainTabClickListener(this, 1));
        favouriteToggle.setOnClickListener(new MainTabClickListener(this, 2));
        searchToggle.setOnClickListener(new MainTabClickListener(this, 3));
        profileToggle.setOnClickListener(new MainTabClickListener(this, 4));

        // Home is shown and checked before notification permission is requested.
        switchFragment(new MainTabFragment(), getResources().getString(R.string.menu_home), fragmentManager);
        navigationView.setCheckedItem(R.id.drawer_home);
        ((com.onesignal.internal.c_2) MessageHandler.instance.getValue()).getNotifications().requestPermission(false, new PermissionContinuation());
    }

    /**
     * Positions 0 to 4 activate that toggle and deactivate the rest. 5 clears all of them, and so
     * does any other value, because no index matches. An active toggle gets an empty badge and an
     * inactive one gets null. Only toggles whose state changes are touched. Nothing happens until
     * all five views are bound.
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
     * Upgrade is shown by default and hidden only for a logged-in premium user. The login item
     * doubles as log out. The null check on loginMenuItem also covers the other two items, which
     * assumes all three are found together.
     */
    public final void updateMenuItems() {
        if (loginMenuItem != null) {
            upgradeMenuItem.setVisible(true);
            if (preferences.isLogged()) {
                logoutMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().getString(R.string.log_out));
                loginMenuItem.setIcon(ActivityLauncher.getDrawable(this, R.drawable.ic_logout));
                if (preferences.isPremium()) {
                    upgradeMenuItem.setVisible(false);
                }
            } else {
                logoutMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(ActivityLauncher.getDrawable(this, R.drawable.ic_login));
            }
        }
        if (profileMenuItem != null) {
            Boolean isVisible = Boolean.TRUE;
            l1_2 profileState = AdConfig.profileState;
            // This comparison is always true, so the profile item is always shown.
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
     * review flow, or calls p_2.R otherwise.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            View drawerView = drawerLayout.f(GravityCompat.START);
            boolean isDrawerOpen = drawerView != null && DrawerLayout.o(drawerView);
            if (isDrawerOpen) {
                drawerLayout.d();
            } else {
                if (fragmentManager.C() != 0) {
                    // The top entry sits at index C() - 1. For example, with 3 entries it is index
                    // 2.
                    z_2 fragment = (z_2) fragmentManager.c.f().get(fragmentManager.C() - 1);
                    String currentFragmentTitle = fragment.getTag();
                    if (currentFragmentTitle != null) {
                        // Keys are the same title strings that switchFragment uses as tags, so
                        // renaming a string in one place breaks the lookup. Subscription maps to
                        // 5, which clears the toggles, and openFragmentAt(5) opens nothing.
                        Map<String, IntPair> fragmentToIndex = new HashMap<>();
                        fragmentToIndex.put(getString(R.string.menu_home), new IntPair(R.id.drawer_home, START_INDEX));
                        fragmentToIndex.put(getResources().getString(R.string.menu_account_info), new IntPair(R.id.drawer_home, START_INDEX));
                        fragmentToIndex.put(getString(R.string.text_latest), new IntPair(R.id.drawer_latest, 1));
                        fragmentToIndex.put(getString(R.string.text_viewed), new IntPair(R.id.drawer_most, 2));
                        fragmentToIndex.put(getString(R.string.menu_search), new IntPair(R.id.drawer_search, 3));
                        fragmentToIndex.put(getResources().getString(R.string.menu_tab), new IntPair(R.id.drawer_tab, 4));
                        fragmentToIndex.put(getString(R.string.subscription_payment), new IntPair(R.id.drawer_home, 5));

                        IntPair mapping = fragmentToIndex.get(currentFragmentTitle);
                        if (mapping != null) {
                            navigationView.setCheckedItem(mapping.first);
                            selectNavItem(mapping.second);
                            openFragmentAt(mapping.second);
                        }
                    }
                    if (g() != null) {
                        // The home page shows the account-info title rather than "home"; every
                        // other page keeps its own tag as the title.
                        g().n0(Objects.equals(currentFragmentTitle, getString(R.string.menu_home)) ? getString(R.string.menu_account_info) : currentFragmentTitle);
                    }
                } else {
                    if (reviewInfo != null) {
                        Task flow = reviewManager.a(this, reviewInfo);
                        flow.addOnCompleteListener(new MainCompleteListener(this, 1));
                    } else {
                        com.android.billingclient.api.p_2.R(this);
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only indices 0 to 4 open a page. Any other value, including 5, does nothing.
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
     * M() is called once for each entry that C() counted. Non-home pages also get h() on the
     * fragment at index C() and record fragName through c(). Home skips both and uses mode 2
     * instead of 1.
     */
    public final void switchFragment(z_2 fragment, String fragName, W_2 fragmentManager) {
        for (int i = 0; i < fragmentManager.C(); i++) {
            fragmentManager.M();
        }
        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.f = 4097;
        if (!fragName.equals(getResources().getString(R.string.menu_home))) {
            fragmentTransaction.h((z_2) fragmentManager.c.f().get(fragmentManager.C()));
            // The tag set here is what onOptionsItemSelected reads back, so it must stay the exact
            // menu title string.
            fragmentTransaction.d(R.id.fl_adplaceholder, fragment, fragName, 1);
            fragmentTransaction.c(fragName);
        } else {
            fragmentTransaction.d(R.id.fl_adplaceholder, fragment, fragName, 2);
        }
        fragmentTransaction.f(false);

        if (g() != null) {
            g().n0(fragName);
        }
    }

    @Override
    public final void onResume() {
        updateMenuItems();
        // The flag is cleared before recreate() so the new instance does not recreate again. Menu
        // items refresh on every resume because login state can change elsewhere.
        if (Boolean.TRUE.equals(AdConfig.isRecreate)) {
            AdConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }
}
