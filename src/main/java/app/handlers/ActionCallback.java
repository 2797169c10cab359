/*
 * Turns the start and end of a list request into UI updates for one of seven screens. onStart
 * marks the screen busy and swaps its empty view for a spinner; onEnd checks the reply, adds the
 * returned items, builds a new adapter or notifies the current one, and sets the empty-state
 * message. Paged screens append with null ad slots interleaved and advance their page counter,
 * while the collection and home screens replace their list. Five screens clear in onEnd the busy
 * flag that onStart set.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dialog.NoticeDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import adlisteners.CreditStore;
import adlisteners.WallpaperAdHelper;
import app.adapter.CategoryAdapter;
import app.adapter.GifAdapter;
import app.adapter.HomeAdapter;
import app.adapter.PostAdapter;
import app.adapter.WallpaperAdListener;
import app.ui.CategoryClickListener;
import app.ui.CategoryFragment;
import app.ui.CollectionItemListener;
import app.ui.CollectionsFragment;
import app.ui.FavoriteFragment;
import app.ui.GifFragment;
import app.ui.GifItemListener;
import app.ui.HomeFragment;
import app.ui.LatestFragment;
import app.ui.MostViewedCallback;
import app.ui.MostViewedFragment;
import app.ui.FavoriteItemListener;
import app.ui.LatestItemListener;
import interfaces.ListRequestListener;
import config.AdConfig;
import app.ui.dialog.DialogDismissListener;
import lantevik.hd.wallpaper.R;

/**
 * Receives a list request for one screen; {@code kind} selects the screen held in {@code target}:
 * 5 favourites, 6 latest, 7 a collection, 9 categories, 10 home, 11 GIFs, 12 most viewed.
 * A null entry added to a list marks a native-ad slot. On the first page the adapter is built,
 * later pages (the screen's next-page flag set by DelayedRunnable) only notify it.
 */
public final class ActionCallback implements ListRequestListener {

    /**
     * Cast in every method to the screen class that kind names, so a target of another class fails
     * with ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        // Kind 12 and any kind not listed fall into default and are treated as the most-viewed
        // screen.
        switch (kind) {
            case 5 -> {
                FavoriteFragment fragment = (FavoriteFragment) target;
                fragment.isLoading = true;
                showProgress(fragment.items, fragment.emptyContainer, fragment.progressBar);
            }
            case 6 -> {
                LatestFragment fragment = (LatestFragment) target;
                // The latest screen's busy flag here is isDataChanged, not the isLoading flag
                // onEnd reads to choose between building and notifying.
                fragment.isDataChanged = true;
                showProgress(fragment.items, fragment.emptyPage, fragment.progressBar);
            }
            case 7 -> {
                CollectionsFragment fragment = (CollectionsFragment) target;
                showProgress(fragment.items, fragment.emptyPage, fragment.progressBar);
            }
            case 9 -> {
                CategoryFragment fragment = (CategoryFragment) target;
                fragment.isLoading = true;
                showProgress(fragment.items, fragment.emptyContainer, fragment.progressBar);
            }
            case 10 -> {
                HomeFragment fragment = (HomeFragment) target;
                showProgress(fragment.homeModels, fragment.emptyPage, fragment.progressBar);
            }
            case 11 -> {
                GifFragment fragment = (GifFragment) target;
                fragment.isRefreshed = true;
                showProgress(fragment.items, fragment.emptyPage, fragment.progressBar);
            }
            default -> {
                MostViewedFragment fragment = (MostViewedFragment) target;
                fragment.isLoading = true;
                showProgress(fragment.items, fragment.emptyContainer, fragment.progressBar);
            }
        }
    }

    /** The spinner replaces the empty view only while the list is still empty. */
    private static void showProgress(ArrayList items, View empty, View progress) {
        // On a next-page request the rows already shown stay visible and no spinner covers them.
        if (items.isEmpty()) {
            empty.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<?> list) {
        Fragment fragment = (Fragment) target;
        // A detached fragment returns here before any change, so the busy flag set in onStart
        // stays set and the page counter is not advanced.
        if (fragment.getActivity() == null) {
            return;
        }
        Context context = fragment.requireContext();
        // Status "-1" means the account is not activated: a dialog, and no items.
        if ("1".equals(success) && "-1".equals(verifyStatus)) {
            NoticeDialog.showMessage(fragment.requireActivity(), context.getString(R.string.account_not_activated_message), message, new DialogDismissListener(12));
        }
        // Example: success "1" with status "-1" shows the dialog above, yet ok is false, so the
        // list is ignored and the screen gets failed_try_again; any success other than "1" takes
        // that path too.
        boolean ok = "1".equals(success) && !"-1".equals(verifyStatus);
        switch (kind) {
            case 5 -> {
                FavoriteFragment screen = (FavoriteFragment) target;
                // An ok reply with no items only sets loggedIn; items, page and adapter keep their
                // state.
                if (ok && list.isEmpty()) {
                    screen.loggedIn = true;
                } else if (ok) {
                    addPosts(screen.items, list, screen.apiService, screen.columns);
                    screen.page++;
                    // Boolean.TRUE.equals treats a null flag as false, so a reply arriving before
                    // the flag is ever set builds and attaches a fresh adapter.
                    if (!Boolean.TRUE.equals(screen.hasError)) {
                        screen.adapter = new PostAdapter(screen.requireActivity(), screen.items, new FavoriteItemListener(screen));
                        setAdapter(screen.recyclerView, screen.adapter);
                    } else {
                        screen.adapter.notifyDataSetChanged();
                    }
                }
                // Set on success and failure alike and applied only after the list is settled, so
                // updateEmptyState sees this reply's items.
                screen.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.updateEmptyState();
                screen.isLoading = false;
            }
            case 6 -> {
                LatestFragment screen = (LatestFragment) target;
                if (ok && list.isEmpty()) {
                    screen.isFirstLoad = true;
                } else if (ok) {
                    // columnWidth is passed as the ad interval; a value of 0 turns slots off for
                    // this page.
                    addPosts(screen.items, list, screen.apiHelper, screen.columnWidth);
                    screen.page++;
                    // Here isLoading, not isDataChanged, selects between a new adapter and a
                    // notify.
                    if (!Boolean.TRUE.equals(screen.isLoading)) {
                        screen.adapter = new PostAdapter(screen.requireActivity(), screen.items, new LatestItemListener(screen));
                        setAdapter(screen.recyclerView, screen.adapter);
                    } else {
                        screen.adapter.notifyDataSetChanged();
                    }
                }
                screen.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.manageEmpty();
                screen.isDataChanged = false;
            }
            case 7 -> {
                CollectionsFragment screen = (CollectionsFragment) target;
                // Collections do not page: an ok reply with items replaces the whole list and
                // adapter, while an empty one leaves the previous items shown. The page counter is
                // never touched.
                if (ok && !list.isEmpty()) {
                    screen.items.clear();
                    addPosts(screen.items, list, screen.apiHelper, screen.columnWidth);
                    screen.adapter = new PostAdapter(screen.requireActivity(), screen.items, new CollectionItemListener(screen));
                    setAdapter(screen.recyclerView, screen.adapter);
                }
                screen.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.manageEmpty();
            }
            case 9 -> {
                CategoryFragment screen = (CategoryFragment) target;
                if (ok && list.isEmpty()) {
                    screen.loggedIn = true;
                    if (screen.adapter != null) {
                        screen.adapter.hideProgress();
                    }
                } else if (ok) {
                    // Categories check the category_native key and interleave slots in their own
                    // loop, since each item is cast to model.CategoryItem; an item of another type
                    // throws here.
                    boolean withAds = screen.apiService.isNativeAdEnabled(context, "category_native");
                    for (Object item : list) {
                        screen.items.add((model.CategoryItem) item);
                        // Example with columns 3 and an empty list: after the third item size is 3
                        // and lastIndexOf(null) is -1, so 3 % 3 == 0 and a slot goes in at index
                        // 3; the count restarts after it, giving the next slot after item six.
                        // columns > 0 keeps the modulo from dividing by zero.
                        if (withAds && screen.columns > 0 && (screen.items.size() - (screen.items.lastIndexOf(null) + 1)) % screen.columns == 0) {
                            screen.items.add(null);
                        }
                    }
                    screen.page++;
                    // For categories the adapter itself being null decides whether to build or
                    // notify, not a flag.
                    if (screen.adapter == null) {
                        screen.adapter = new CategoryAdapter(screen.requireActivity(), screen.items, new CategoryClickListener(screen));
                        setAdapter(screen.recyclerView, screen.adapter);
                        // AdMob (and Meta through it) fills the null rows from a pool of preloaded ads.
                        if (withAds && (AdConfig.adNetwork.equals("admob") || AdConfig.adNetwork.equals("meta"))) {
                            // The loader is built only with the first adapter and kept on the
                            // screen; it asks for up to five ads, each handed to a
                            // CategoryClickListener.
                            screen.adLoader = new AdLoader.Builder(context, AdConfig.admobNativeId).forNativeAd(new CategoryClickListener(screen)).build();
                            screen.adLoader.loadAds(new AdRequest.Builder().build(), 5);
                        }
                    } else {
                        screen.adapter.notifyDataSetChanged();
                    }
                }
                screen.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.updateEmptyState();
                // hasError is cleared on every reply that reaches this point, whatever its result.
                screen.hasError = false;
                screen.isLoading = false;
            }
            case 10 -> {
                HomeFragment screen = (HomeFragment) target;
                if (ok) {
                    // Home is rebuilt whole on each ok reply: the sections replace the old ones,
                    // no page counter or ad slot is used, and a failed reply leaves the previous
                    // sections shown.
                    screen.homeModels.clear();
                    screen.homeModels.addAll(list);
                    HomeAdapter adapter = new HomeAdapter();
                    adapter.context = screen.requireActivity();
                    adapter.items = screen.homeModels;
                    // The helper is given a listener holding this adapter, tying interstitial
                    // callbacks to this adapter instance.
                    adapter.apiClient = new WallpaperAdHelper(screen.requireActivity(), new WallpaperAdListener(adapter));
                    adapter.bannerPending = Boolean.TRUE;
                    // Set directly rather than through setAdapter, so no layout animation is
                    // scheduled.
                    screen.recyclerView.setAdapter(adapter);
                }
                screen.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.manageEmpty();
            }
            case 11 -> {
                GifFragment screen = (GifFragment) target;
                if (ok && list.isEmpty()) {
                    screen.hasLoaded = true;
                } else if (ok) {
                    addPosts(screen.items, list, screen.apiHelper, screen.columnWidth);
                    screen.page++;
                    if (!Boolean.TRUE.equals(screen.isLoading)) {
                        GifAdapter adapter = new GifAdapter();
                        adapter.context = screen.requireActivity();
                        adapter.items = screen.items;
                        adapter.apiClient = screen.apiHelper;
                        // Each new adapter gets its own empty ad pool, filled by fillAdSlots as
                        // AdMob returns ads.
                        adapter.nativeAds = new ArrayList<>();
                        adapter.clickListener = new GifItemListener(screen);
                        adapter.adsEnabled = screen.apiHelper.isNativeAdEnabled(context, "post_native");
                        adapter.preferences = new CreditStore(context);
                        screen.adapter = adapter;
                        setAdapter(screen.recyclerView, adapter);
                        if (adapter.adsEnabled && (AdConfig.adNetwork.equals("admob") || AdConfig.adNetwork.equals("meta"))) {
                            // Unlike categories, the loader is not kept on the screen; each of up
                            // to five loaded ads goes to fillAdSlots for this adapter.
                            new AdLoader.Builder(context, AdConfig.admobNativeId).forNativeAd(ad -> fillAdSlots(adapter, adapter.nativeAds, ad)).build()
                                    .loadAds(new AdRequest.Builder().build(), 5);
                        }
                    } else {
                        screen.adapter.notifyDataSetChanged();
                    }
                }
                screen.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.manageEmpty();
                // Cleared whatever the result, ending the busy state onStart set.
                screen.isRefreshed = false;
            }
            default -> {
                MostViewedFragment screen = (MostViewedFragment) target;
                if (ok && list.isEmpty()) {
                    screen.loggedIn = true;
                } else if (ok) {
                    addPosts(screen.items, list, screen.apiService, screen.columns);
                    screen.page++;
                    if (!Boolean.TRUE.equals(screen.hasError)) {
                        screen.adapter = new PostAdapter(screen.requireActivity(), screen.items, new MostViewedCallback(screen));
                        setAdapter(screen.recyclerView, screen.adapter);
                    } else {
                        screen.adapter.notifyDataSetChanged();
                    }
                }
                screen.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                screen.updateEmptyState();
                screen.isLoading = false;
            }
        }
    }

    /**
     * Appends the page; with native ads on, a null slot follows every {@code interval} items since
     * the last slot (an interval of 0 adds none).
     */
    private static void addPosts(ArrayList items, ArrayList<?> list, WallpaperAdHelper helper, int interval) {
        // An interval of 0 or below short-circuits before isNativeAdEnabled is even called.
        boolean withAds = interval > 0 && helper.isNativeAdEnabled(helper.getContext(), "post_native");
        for (Object item : list) {
            items.add(item);
            // Counts items since the last slot anywhere in the list, so spacing carries across
            // pages: with interval 2 and items [a, b, null, c], adding d gives size 5 and last
            // slot 2, so 5 - 3 = 2 and a slot follows d.
            if (withAds && (items.size() - (items.lastIndexOf(null) + 1)) % interval == 0) {
                items.add(null);
            }
        }
    }

    private static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Asks the RecyclerView to run its layout animation on the next layout pass, so the new
        // adapter's rows animate in.
        recyclerView.scheduleLayoutAnimation();
    }

    /** Keeps a loaded AdMob ad in the pool and redraws the empty slots. */
    private static void fillAdSlots(GifAdapter adapter, ArrayList<NativeAd> pool, NativeAd ad) {
        // Called once per loaded ad, up to five times; the pool only grows.
        pool.add(ad);
        for (int i = 0; i < adapter.items.size(); i++) {
            // Each null row is redrawn, so every empty slot gets a chance to bind now that the
            // pool holds another ad.
            if (adapter.items.get(i) == null) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
