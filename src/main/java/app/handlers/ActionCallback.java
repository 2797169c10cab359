package app.handlers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.p_2;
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
import interfaces.RetryCallback;
import config.AdConfig;
import app.ui.dialog.DialogDismissListener;
import lantevik.hd.wallpaper.R;

/**
 * Receives a list request for one screen; {@code kind} selects the screen held in {@code target}:
 * 5 favourites, 6 latest, 7 a collection, 9 categories, 10 home, 11 GIFs, 12 most viewed.
 * A null entry added to a list marks a native-ad slot. On the first page the adapter is built,
 * later pages (the screen's next-page flag set by DelayedRunnable) only notify it.
 */
public final class ActionCallback implements RetryCallback {

    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        switch (kind) {
            case 5 -> {
                FavoriteFragment fragment = (FavoriteFragment) target;
                fragment.isLoading = true;
                showProgress(fragment.items, fragment.emptyContainer, fragment.progressBar);
            }
            case 6 -> {
                LatestFragment fragment = (LatestFragment) target;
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
        if (items.isEmpty()) {
            empty.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(String success, String verifyStatus, String message, ArrayList<?> list) {
        Fragment fragment = (Fragment) target;
        if (fragment.getActivity() == null) {
            return;
        }
        Context context = fragment.requireContext();
        // Status "-1" means the account is not activated: a dialog, and no items.
        if ("1".equals(success) && "-1".equals(verifyStatus)) {
            p_2.d1(fragment.requireActivity(), context.getString(R.string.account_not_activated_message), message, new DialogDismissListener(12));
        }
        boolean ok = "1".equals(success) && !"-1".equals(verifyStatus);
        switch (kind) {
            case 5 -> {
                FavoriteFragment f = (FavoriteFragment) target;
                if (ok && list.isEmpty()) {
                    f.loggedIn = true;
                } else if (ok) {
                    addPosts(f.items, list, f.apiService, f.columns);
                    f.page++;
                    if (!Boolean.TRUE.equals(f.hasError)) {
                        f.adapter = new PostAdapter(f.requireActivity(), f.items, new FavoriteItemListener(f));
                        setAdapter(f.recyclerView, f.adapter);
                    } else {
                        f.adapter.notifyDataSetChanged();
                    }
                }
                f.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.updateEmptyState();
                f.isLoading = false;
            }
            case 6 -> {
                LatestFragment f = (LatestFragment) target;
                if (ok && list.isEmpty()) {
                    f.isFirstLoad = true;
                } else if (ok) {
                    addPosts(f.items, list, f.apiHelper, f.columnWidth);
                    f.page++;
                    if (!Boolean.TRUE.equals(f.isLoading)) {
                        f.adapter = new PostAdapter(f.requireActivity(), f.items, new LatestItemListener(f));
                        setAdapter(f.recyclerView, f.adapter);
                    } else {
                        f.adapter.notifyDataSetChanged();
                    }
                }
                f.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.manageEmpty();
                f.isDataChanged = false;
            }
            case 7 -> {
                CollectionsFragment f = (CollectionsFragment) target;
                if (ok && !list.isEmpty()) {
                    f.items.clear();
                    addPosts(f.items, list, f.apiHelper, f.columnWidth);
                    f.adapter = new PostAdapter(f.requireActivity(), f.items, new CollectionItemListener(f));
                    setAdapter(f.recyclerView, f.adapter);
                }
                f.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.manageEmpty();
            }
            case 9 -> {
                CategoryFragment f = (CategoryFragment) target;
                if (ok && list.isEmpty()) {
                    f.loggedIn = true;
                    if (f.adapter != null) {
                        f.adapter.hideProgress();
                    }
                } else if (ok) {
                    boolean withAds = f.apiService.isNativeAdEnabled(context, "category_native");
                    for (Object item : list) {
                        f.items.add((model.CategoryItem) item);
                        if (withAds && f.columns > 0 && (f.items.size() - (f.items.lastIndexOf(null) + 1)) % f.columns == 0) {
                            f.items.add(null);
                        }
                    }
                    f.page++;
                    if (f.adapter == null) {
                        f.adapter = new CategoryAdapter(f.requireActivity(), f.items, new CategoryClickListener(f));
                        setAdapter(f.recyclerView, f.adapter);
                        // AdMob (and Meta through it) fills the null rows from a pool of preloaded ads.
                        if (withAds && (AdConfig.adNetwork.equals("admob") || AdConfig.adNetwork.equals("meta"))) {
                            f.adLoader = new AdLoader.Builder(context, AdConfig.admobNativeId).forNativeAd(new CategoryClickListener(f)).build();
                            f.adLoader.loadAds(new AdRequest.Builder().build(), 5);
                        }
                    } else {
                        f.adapter.notifyDataSetChanged();
                    }
                }
                f.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.updateEmptyState();
                f.hasError = false;
                f.isLoading = false;
            }
            case 10 -> {
                HomeFragment f = (HomeFragment) target;
                if (ok) {
                    f.homeModels.clear();
                    f.homeModels.addAll(list);
                    HomeAdapter adapter = new HomeAdapter();
                    adapter.context = f.requireActivity();
                    adapter.items = f.homeModels;
                    adapter.apiClient = new WallpaperAdHelper(f.requireActivity(), new WallpaperAdListener(adapter));
                    adapter.bannerPending = Boolean.TRUE;
                    f.recyclerView.setAdapter(adapter);
                }
                f.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.manageEmpty();
            }
            case 11 -> {
                GifFragment f = (GifFragment) target;
                if (ok && list.isEmpty()) {
                    f.hasLoaded = true;
                } else if (ok) {
                    addPosts(f.items, list, f.apiHelper, f.columnWidth);
                    f.page++;
                    if (!Boolean.TRUE.equals(f.isLoading)) {
                        GifAdapter adapter = new GifAdapter();
                        adapter.context = f.requireActivity();
                        adapter.items = f.items;
                        adapter.apiClient = f.apiHelper;
                        adapter.nativeAds = new ArrayList<>();
                        adapter.clickListener = new GifItemListener(f);
                        adapter.adsEnabled = f.apiHelper.isNativeAdEnabled(context, "post_native");
                        adapter.preferences = new CreditStore(context);
                        f.adapter = adapter;
                        setAdapter(f.recyclerView, adapter);
                        if (adapter.adsEnabled && (AdConfig.adNetwork.equals("admob") || AdConfig.adNetwork.equals("meta"))) {
                            new AdLoader.Builder(context, AdConfig.admobNativeId).forNativeAd(ad -> fillAdSlots(adapter, adapter.nativeAds, ad)).build()
                                    .loadAds(new AdRequest.Builder().build(), 5);
                        }
                    } else {
                        f.adapter.notifyDataSetChanged();
                    }
                }
                f.errorMsg = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.manageEmpty();
                f.isRefreshed = false;
            }
            default -> {
                MostViewedFragment f = (MostViewedFragment) target;
                if (ok && list.isEmpty()) {
                    f.loggedIn = true;
                } else if (ok) {
                    addPosts(f.items, list, f.apiService, f.columns);
                    f.page++;
                    if (!Boolean.TRUE.equals(f.hasError)) {
                        f.adapter = new PostAdapter(f.requireActivity(), f.items, new MostViewedCallback(f));
                        setAdapter(f.recyclerView, f.adapter);
                    } else {
                        f.adapter.notifyDataSetChanged();
                    }
                }
                f.emptyMessage = context.getString(ok ? R.string.no_wallpaper_posted : R.string.failed_try_again);
                f.updateEmptyState();
                f.isLoading = false;
            }
        }
    }

    /**
     * Appends the page; with native ads on, a null slot follows every {@code interval} items since
     * the last slot (an interval of 0 adds none).
     */
    private static void addPosts(ArrayList items, ArrayList<?> list, WallpaperAdHelper helper, int interval) {
        boolean withAds = interval > 0 && helper.isNativeAdEnabled(helper.getContext(), "post_native");
        for (Object item : list) {
            items.add(item);
            if (withAds && (items.size() - (items.lastIndexOf(null) + 1)) % interval == 0) {
                items.add(null);
            }
        }
    }

    private static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();
    }

    /** Keeps a loaded AdMob ad in the pool and redraws the empty slots. */
    private static void fillAdSlots(GifAdapter adapter, ArrayList<NativeAd> pool, NativeAd ad) {
        pool.add(ad);
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i) == null) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
