/*
 * A single click handler that many screens create with different kind codes. Each code casts first
 * and second to the types that branch expects. Filter branches store the joined ids of the
 * selected colours on the owning screen, reset its paging to page 1, clear its list and reload.
 * List-item branches read the holder's adapter position and forward it to the adapter's callback
 * or to an interstitial ad call. The home branch pushes a new fragment onto the back stack and
 * updates the toolbar title and the nav selection.
 */
package app.listeners;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.ColorSelectionAdapter;
import app.adapter.GifAdapter;
import app.adapter.HomeAdapter;
import app.adapter.HorizontalSectionViewHolder;
import app.adapter.PostAdapter;
import app.adapter.WallpaperAdapter;
import app.adapter.WallpaperViewHolder;
import app.ui.CollectionsFragment;
import app.ui.FavoriteFragment;
import app.ui.LatestFragment;
import app.ui.MostViewedFragment;

import model.CategoryItem;
import items.HomeItem;

import com.inmobi.media.c8;
import com.inmobi.media.o8_2;

import java.util.List;
import java.util.Objects;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.MainActivity;
import lantevik.hd.wallpaper.activity.PostIDActivity;
import lantevik.hd.wallpaper.activity.SignInActivity;

/**
 * Click listener shared by several screens; {@code kind} selects the action and the types of {@code first} and {@code second}.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Codes: 0 filters PostIDActivity, 1 toggles password visibility on SignInActivity, 2 is a
     * category item, 3 is a home section header, 4 is a wallpaper, 5 is a gif, 6 is a post, 7
     * filters favourites, 8 filters latest and 9 filters most viewed. Any other code takes the
     * default branch.
     */
    public final int kind;
    /**
     * The two payloads are untyped. A wrong type for the chosen kind only fails at click time,
     * with a ClassCastException.
     */
    public final Object first;
    public final Object second;

    public MultiActionClickListener(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {

        Object first = this.first;
        Object second = this.second;

        switch (this.kind) {
            case 0: {
                PostIDActivity activity = (PostIDActivity) first;
                ColorSelectionAdapter adapter = (ColorSelectionAdapter) second;
                // The filter changes first, then paging restarts at page 1 with every state flag
                // cleared, so loadPosts fetches the first page under the new filter and not the
                // next page under the old one.
                activity.postFilter = adapter.joinSelectedIds();
                activity.pageNumber = 1;
                activity.isRefreshing = false;
                activity.isFetching = false;
                activity.isEnded = false;
                activity.postList.clear();
                // The adapter can still be null if the list was never built. Notifying before the
                // load makes the emptied list show at once.
                if (activity.postAdapter != null) {
                    activity.postAdapter.notifyDataSetChanged();
                }
                activity.loadPosts();
                break;
            }

            case 1: {
                SignInActivity signInActivity = (SignInActivity) first;
                ImageView imageView = (ImageView) second;
                // The flag is flipped before the icon and the transformation are chosen, so both
                // read the new state.
                signInActivity.isPasswordVisible = !signInActivity.isPasswordVisible;
                // Visible shows ic_eye and plain text through HideReturnsTransformationMethod.
                // Hidden shows ic_eye_off and masked text through PasswordTransformationMethod.
                int iconResId = Boolean.TRUE.equals(signInActivity.isPasswordVisible) ? R.drawable.ic_eye : R.drawable.ic_eye_off;
                imageView.setImageResource(iconResId);
                signInActivity.passwordInput.setTransformationMethod(Boolean.TRUE.equals(signInActivity.isPasswordVisible) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            }

            case 2:
                CategoryAdapter categoryAdapter = (CategoryAdapter) first;
                RecyclerView.ViewHolder categoryHolder = (RecyclerView.ViewHolder) second;
                // getAbsoluteAdapterPosition gives RecyclerView.NO_POSITION (-1) for a holder that
                // is not bound. That makes items.get throw here.
                int absoluteAdapterPosition = categoryHolder.getAbsoluteAdapterPosition();
                CategoryItem categoryItem = (CategoryItem) categoryAdapter.items.get(absoluteAdapterPosition);
                // The position is read again and passed to showInterstitialAd with an empty
                // string. The item fetched above is not passed on.
                categoryAdapter.listener.fragment.apiService.showInterstitialAd(categoryHolder.getAbsoluteAdapterPosition(), "");
                break;

            case 3:
                HomeAdapter homeAdapter = (HomeAdapter) first;
                RecyclerView.ViewHolder homeHolder = (RecyclerView.ViewHolder) second;
                int homePosition = homeHolder.getAbsoluteAdapterPosition();
                // The section type string picks the target. "latest" opens LatestFragment,
                // "trending" opens MostViewedFragment, and anything else opens CollectionsFragment
                // with that section's id.
                List<HomeItem> items = homeAdapter.items;
                if (items.get(homePosition).type.equals("latest")) {
                    LatestFragment latestFragment = new LatestFragment();
                    AppCompatActivity hostActivity = (AppCompatActivity) homeAdapter.context;
                    FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Hides the fragment whose index in getFragments() equals the back stack
                    // count. With 0 entries it hides fragment 0. After one push it hides fragment
                    // 1. If the list holds no more fragments than that count, get throws
                    // IndexOutOfBoundsException.
                    transaction.hide(hostActivity.getSupportFragmentManager().getFragments().get(hostActivity.getSupportFragmentManager().getBackStackEntryCount()));
                    // The new fragment is added over fl_adplaceholder, not swapped in, so the
                    // hidden one stays alive. Its tag and its back stack name are the same
                    // localized string.
                    transaction.add(R.id.fl_adplaceholder, latestFragment, homeAdapter.context.getString(R.string.text_latest));
                    transaction.addToBackStack(homeAdapter.context.getString(R.string.text_latest));
                    transaction.commit();
                    Objects.requireNonNull(((MainActivity) homeAdapter.context).g()).setTitle(homeAdapter.context.getString(R.string.text_latest));
                    ((MainActivity) homeAdapter.context).selectNavItem(1);
                } else if (items.get(homeHolder.getAbsoluteAdapterPosition()).type.equals("trending")) {
                    MostViewedFragment trendingFragment = new MostViewedFragment();
                    AppCompatActivity hostActivity = (AppCompatActivity) homeAdapter.context;
                    FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.hide(hostActivity.getSupportFragmentManager().getFragments().get(hostActivity.getSupportFragmentManager().getBackStackEntryCount()));
                    transaction.add(R.id.fl_adplaceholder, trendingFragment, homeAdapter.context.getString(R.string.text_viewed));
                    transaction.addToBackStack(homeAdapter.context.getString(R.string.text_viewed));
                    transaction.commit();
                    Objects.requireNonNull(((MainActivity) homeAdapter.context).g()).setTitle(homeAdapter.context.getString(R.string.text_viewed));
                    ((MainActivity) homeAdapter.context).selectNavItem(2);
                } else {
                    Fragment collectionsFragment = new CollectionsFragment();
                    Bundle bundle = new Bundle();
                    // The section's id travels under the "id" key of the arguments Bundle, for
                    // CollectionsFragment to read.
                    bundle.putString("id", items.get(homeHolder.getAbsoluteAdapterPosition()).id);
                    collectionsFragment.setArguments(bundle);
                    AppCompatActivity hostActivity = (AppCompatActivity) homeAdapter.context;
                    FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.hide(hostActivity.getSupportFragmentManager().getFragments().get(hostActivity.getSupportFragmentManager().getBackStackEntryCount()));
                    transaction.add(R.id.fl_adplaceholder, collectionsFragment, homeAdapter.context.getString(R.string.text_collections));
                    transaction.addToBackStack(homeAdapter.context.getString(R.string.text_collections));
                    transaction.commit();
                    // Here the title comes from the tapped section's own title text, not from a
                    // string resource. The holder must therefore be a HorizontalSectionViewHolder,
                    // or the cast throws.
                    Objects.requireNonNull(((MainActivity) homeAdapter.context).g()).setTitle(((HorizontalSectionViewHolder) homeHolder).titleView.getText().toString());
                    ((MainActivity) homeAdapter.context).selectNavItem(5);
                }
                break;

            case 4:
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) first;
                WallpaperViewHolder viewHolder = (WallpaperViewHolder) second;
                // Only the adapter position is forwarded. The callback resolves the item itself,
                // and gets -1 if the holder is unbound.
                wallpaperAdapter.callback.onItemClick(viewHolder.getAbsoluteAdapterPosition());
                break;

            case 5:
                GifAdapter gifAdapter = (GifAdapter) first;
                RecyclerView.ViewHolder gifHolder = (RecyclerView.ViewHolder) second;
                gifAdapter.clickListener.onItemClick(gifHolder.getAbsoluteAdapterPosition());
                break;

            case 6:
                PostAdapter postAdapter = (PostAdapter) first;
                RecyclerView.ViewHolder postHolder = (RecyclerView.ViewHolder) second;
                postAdapter.listener.onItemClick(postHolder.getAbsoluteAdapterPosition());
                break;

            case 7: {
                FavoriteFragment fragment = (FavoriteFragment) first;
                ColorSelectionAdapter selectionAdapter = (ColorSelectionAdapter) second;
                // Same reset as kind 0, but FavoriteFragment names its flags differently. The page
                // goes to 1, loggedIn, hasError and isLoading are cleared, and the items are
                // emptied before loadFavorites.
                fragment.colorIds = selectionAdapter.joinSelectedIds();
                fragment.page = 1;
                fragment.loggedIn = false;
                fragment.hasError = false;
                fragment.isLoading = false;
                fragment.items.clear();
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.loadFavorites();
                break;
            }

            case 8: {
                LatestFragment fragment = (LatestFragment) first;
                ColorSelectionAdapter selectionAdapter = (ColorSelectionAdapter) second;
                // LatestFragment's version of the reset. isFirstLoad, isLoading and isDataChanged
                // are cleared before loadLatest fetches page 1 with the new colours.
                fragment.colorIds = selectionAdapter.joinSelectedIds();
                fragment.page = 1;
                fragment.isFirstLoad = false;
                fragment.isLoading = false;
                fragment.isDataChanged = false;
                fragment.items.clear();
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.loadLatest();
                break;
            }

            case 9: {
                MostViewedFragment fragment = (MostViewedFragment) first;
                ColorSelectionAdapter selectionAdapter = (ColorSelectionAdapter) second;
                // MostViewedFragment uses the same flag names as FavoriteFragment. It is reset the
                // same way, then loadPosts runs.
                fragment.colorIds = selectionAdapter.joinSelectedIds();
                fragment.page = 1;
                fragment.loggedIn = false;
                fragment.hasError = false;
                fragment.isLoading = false;
                fragment.items.clear();
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.loadPosts();
                break;
            }

            default:
                // Any unlisted kind hands both payloads and the clicked view to o8_2.a. The
                // payloads must be o8_2 and c8 instances, or the casts throw.
                o8_2.a((o8_2) first, (c8) second, view);
                break;
        }
    }
}
