/*
 * Drives each list screen against a local backend and checks what the adapters hold and what taps
 * start. Fragments are hosted by BrowseSupport.show, and waitFor polls until the asynchronous
 * replies fill the lists. The list sizes and ids asserted come from the backend's fixed data: four
 * home sections, six items a page, five GIFs. Screens write the static AdConfig lists and ad flag
 * that the details pager reads, so stop clears them. Each test gets its own backend, started in
 * start and stopped in stop.
 */
package lantevik.hd.wallpaper;

import static lantevik.hd.wallpaper.BrowseSupport.show;
import static lantevik.hd.wallpaper.BrowseSupport.signIn;
import static lantevik.hd.wallpaper.BrowseSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import adlisteners.CreditStore;
import app.adapter.ColorSelectionAdapter;
import app.adapter.HomeAdapter;
import app.adapter.WallpaperAdListener;
import app.adapter.GifViewHolder;
import app.adapter.HorizontalSectionViewHolder;
import app.adapter.CategoryTileViewHolder;
import app.adapter.PostViewHolder;
import app.adapter.WallpaperViewHolder;
import app.model.ColorItem;
import app.ui.CategoryFragment;
import app.ui.CollectionsFragment;
import app.ui.FavoriteFragment;
import app.ui.GifFragment;
import app.ui.HomeFragment;
import app.ui.LatestFragment;
import app.ui.MostViewedFragment;
import app.ui.TabsFragment;
import backend.BackendServer;
import config.AdConfig;
import items.GifItem;
import items.HomeItem;
import lantevik.hd.wallpaper.activity.GIFActivity;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.MainActivity;
import lantevik.hd.wallpaper.activity.PostIDActivity;
import lantevik.hd.wallpaper.activity.SignInActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/** Every list asks the backend stand-in, fills its adapter, pages, and opens details. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListsTest {

    /**
     * One server per test: assigned in start and stopped in stop.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BrowseSupport.startBackend();
    }

    @After
    public void stop() {
        // The main screen loads the backend's settings, which turn ads on.
        AdConfig.adsActive = false;
        // These lists are static, so items left by one test would shift positions and sizes in the
        // next.
        AdConfig.colors.clear();
        AdConfig.wallpapers.clear();
        AdConfig.gifList.clear();
        backend.stop();
    }

    /**
     * Polls until the position is laid out and bound; waitFor fails with "timed out" otherwise, so
     * the result is never null.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeShowsGreetingAndTheSectionsOfGetHome() throws Exception {
        HomeFragment home = show(new HomeFragment());
        // The backend's home reply has four sections; the wait ends once the reply has been
        // adapted.
        waitFor(() -> home.homeModels.size() == 4);
        assertFalse(((TextView) home.requireView().findViewById(R.id.home_top_text_view_title)).getText().toString().isEmpty());
        assertEquals("Latest", ((HomeItem) home.homeModels.get(0)).title);
        assertEquals(View.VISIBLE, home.recyclerView.getVisibility());
    }

    @Test
    public void homeTileOpensTheDetailsPagerOfItsSection() throws Exception {
        HomeFragment home = show(new HomeFragment());
        waitFor(() -> home.homeModels.size() == 4);
        // The second section row; its tiles live in their own inner RecyclerView, so the tile
        // holder is looked up there.
        HorizontalSectionViewHolder section = (HorizontalSectionViewHolder) holderAt(home.recyclerView, 1);
        ((WallpaperViewHolder) holderAt(section.recyclerView, 0)).thumbnail.performClick();
        // The tap copies the section's wallpapers into AdConfig.wallpapers and starts the pager
        // with pos_type 10.
        Intent intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("pos_type", -1));
        assertEquals(((HomeItem) home.homeModels.get(1)).wallpapers.get(0).id, AdConfig.wallpapers.get(0).id);

        // With room for one row and no cache, the list recycles each row for the next section: it shows that section.
        home.recyclerView.setItemViewCacheSize(0);
        // A 10 px tall list fits one row. With no view cache, each scroll rebinds a recycled
        // holder, so the title check shows that binding replaces the previous section's title.
        home.recyclerView.getLayoutParams().height = 10;
        home.recyclerView.requestLayout();
        // Goes forward to 2 and 3, then back to the top.
        for (int i : new int[]{2, 3, 0}) {
            home.recyclerView.scrollToPosition(i);
            HorizontalSectionViewHolder row = (HorizontalSectionViewHolder) holderAt(home.recyclerView, i);
            assertEquals(((HomeItem) home.homeModels.get(i)).title, row.titleView.getText().toString());
        }
        HomeAdapter adapter = (HomeAdapter) home.recyclerView.getAdapter();

        // An ad slot (null) before the tapped wallpaper: the pager opens at that wallpaper.
        ArrayList<GifItem> wallpapers = ((HomeItem) home.homeModels.get(1)).wallpapers;
        // Inserting null moves the wallpaper from index 1 to index 2. The assertion below then
        // checks that pos, looked up in AdConfig.wallpapers, is that same item, so the slot is not
        // counted.
        wallpapers.add(0, null);
        // Set to 1 to match the section edited above.
        adapter.position = 1;
        // Calls the click handler directly for index 2, the wallpaper after the inserted slot; the
        // string argument is left empty.
        new WallpaperAdListener(adapter).onItemClick(2, "");
        intent = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(wallpapers.get(2), AdConfig.wallpapers.get(intent.getIntExtra("pos", -1)));
    }

    @Test
    public void latestPagesToTheEndAndFiltersByColour() throws Exception {
        // Two colours so the colour strip has entries; position 0 is toggled below.
        AdConfig.colors.add(new ColorItem(new JSONObject("{\"id\":\"3\",\"color\":\"#43A047\"}")));
        AdConfig.colors.add(new ColorItem(new JSONObject("{\"id\":\"4\",\"color\":\"#1E88E5\"}")));
        LatestFragment latest = show(new LatestFragment());
        // Scrolling toward the end of the first six items makes the fragment fetch page 2,
        // bringing the list to twelve.
        latest.recyclerView.scrollToPosition(5);
        waitFor(() -> latest.items.size() == 12);
        latest.recyclerView.scrollToPosition(11);
        // After the last item is shown the test waits for isFirstLoad to become true before
        // filtering.
        waitFor(() -> latest.isFirstLoad);

        RecyclerView colours = latest.requireView().findViewById(R.id.rv_color);
        ((ColorSelectionAdapter) colours.getAdapter()).toggleSelection(0);
        // img_clr_all applies the selected colour; the refiltered reply holds two items.
        latest.requireView().findViewById(R.id.img_clr_all).performClick();
        waitFor(() -> latest.items.size() == 2);
        for (Object item : latest.items) {
            // Each id must be 1 or 4, checked as a substring of "1 4".
            assertTrue("1 4".contains(((GifItem) item).id));
        }
    }

    @Test
    public void mostViewedListsTheMostViewedFirst() throws Exception {
        MostViewedFragment mostViewed = show(new MostViewedFragment());
        // Only the first page is needed; id 5 is the most viewed item in the backend data.
        waitFor(() -> mostViewed.items.size() >= 6);
        assertEquals("5", ((GifItem) mostViewed.items.get(0)).id);
    }

    @Test
    public void categoryOpensItsWallpapersAndTheirDetailsKnowTheCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the drawer handler directly instead of tapping the menu.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.drawer_categories));
        // The fragment is tagged with the localized categories string, so the same string finds
        // it.
        waitFor(() -> main.fragmentManager.findFragmentByTag(main.getString(R.string.categories)) != null);
        CategoryFragment categories = (CategoryFragment) main.fragmentManager.findFragmentByTag(main.getString(R.string.categories));
        waitFor(() -> categories.items.size() == 4);
        ((CategoryTileViewHolder) holderAt(categories.recyclerView, 0)).container.performClick();
        // The start may come after asynchronous work, so peek, which leaves the intent queued, is
        // polled before get removes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));

        // The captured intent is handed to PostIDActivity, which reads category id 1 from it.
        PostIDActivity posts = Robolectric.buildActivity(PostIDActivity.class, open).setup().get();
        waitFor(() -> posts.postList.size() == 4);
        ((PostViewHolder) holderAt(posts.postsRecyclerView, 0)).imageView.performClick();
        // An interstitial (when ads are on) is shown first; the details open once it is closed.
        waitFor(() -> shadowOf(posts).peekNextStartedActivity() != null);
        Intent details = shadowOf(posts).getNextStartedActivity();
        // pos_type 3 and cid 1 carry the category on into the details pager.
        assertEquals(3, details.getIntExtra("pos_type", -1));
        assertEquals("1", details.getStringExtra("cid"));
    }

    @Test
    public void collectionShowsTheWallpapersOfItsSection() throws Exception {
        // The section id reaches the fragment only through its arguments, which must be set before
        // show attaches it.
        CollectionsFragment collection = new CollectionsFragment();
        Bundle args = new Bundle();
        args.putString("id", "3");
        collection.setArguments(args);
        show(collection);
        waitFor(() -> collection.items.size() == 4);
    }

    @Test
    public void gifTabsListGifsAndOpenGifDetails() throws Exception {
        GIFActivity activity = Robolectric.buildActivity(GIFActivity.class).setup().get();
        // The activity creates the tabs itself, so the fragment manager is polled for a GIF tab
        // whose list has filled with five items.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GifFragment && ((GifFragment) f).items.size() == 5));
        // Picks the tab with tabType 0 among those created.
        GifFragment latest = (GifFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GifFragment && ((GifFragment) f).tabType == 0).findFirst().get();
        ((GifViewHolder) holderAt(latest.recyclerView, 0)).thumbnail.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GIFDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tap copied that tab's five GIFs into AdConfig.gifList for the details screen.
        assertEquals(5, AdConfig.gifList.size());

        // A GIF far down a long list still gets a GIF tile, not an ad slot.
        while (latest.items.size() <= 1000) {
            // Pads the list past index 1000 with copies of the first item, without notifying the
            // adapter, because only the view type for that position is asked for below.
            latest.items.add(latest.items.get(0));
        }
        RecyclerView.Adapter<?> adapter = latest.recyclerView.getAdapter();
        // Creating a holder for that type must give a GifViewHolder, whatever position-based
        // spacing of ad slots the adapter uses.
        assertTrue(adapter.onCreateViewHolder(latest.recyclerView, adapter.getItemViewType(1000)) instanceof GifViewHolder);
    }

    @Test
    public void favouritesTabsAskASignedOutUserToSignIn() {
        // Signed out, the ll_home sign-in prompt is visible and the pager is given no adapter.
        TabsFragment tabs = show(new TabsFragment());
        assertEquals(View.VISIBLE, tabs.requireView().findViewById(R.id.ll_home).getVisibility());
        assertNull(((ViewPager) tabs.requireView().findViewById(R.id.vp_home)).getAdapter());
    }

    @Test
    public void likeTogglesTheFavouriteAndTheFavouritesTabListsIt() throws Exception {
        // Login details are written before the fragment is shown, so the list starts signed in.
        signIn();
        LatestFragment latest = show(new LatestFragment());
        waitFor(() -> latest.items.size() >= 6);
        GifItem first = (GifItem) latest.items.get(0);
        ((PostViewHolder) holderAt(latest.recyclerView, 0)).likeButton.performClick();
        // favourite flips on the same item object once the backend answers.
        waitFor(() -> first.favourite);

        TabsFragment tabs = show(new TabsFragment());
        // Signed in, the pager gets two tabs.
        assertEquals(2, ((ViewPager) tabs.requireView().findViewById(R.id.vp_home)).getAdapter().getCount());
        waitFor(() -> tabs.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FavoriteFragment && ((FavoriteFragment) f).items.size() == 1));
        FavoriteFragment favourites = (FavoriteFragment) tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FavoriteFragment).findFirst().get();
        // The favourites tab lists exactly the item liked above.
        assertEquals(first.id, ((GifItem) favourites.items.get(0)).id);
    }

    @Test
    public void signedOutHeartOpensSignInAndAfterSignInLeavesTheUserIn() throws Exception {
        LatestFragment latest = show(new LatestFragment());
        waitFor(() -> latest.items.size() >= 6);
        View heart = ((PostViewHolder) holderAt(latest.recyclerView, 0)).likeButton;
        heart.performClick();
        // Signed out, the heart starts SignInActivity instead of toggling; getNextStartedActivity
        // removes that intent from the queue.
        assertEquals(SignInActivity.class.getName(), shadowOf(latest.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        signIn();
        heart.performClick();
        assertTrue(new CreditStore(latest.requireContext()).isLogged());
        // After signIn, the second tap starts nothing, so the queue is empty.
        assertNull(shadowOf(latest.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void offlineListShowsTheEmptyViewAndRetryLoadsIt() throws Exception {
        // Set before the fragment loads, so its first load sees no internet.
        BrowseSupport.online(false);
        LatestFragment latest = show(new LatestFragment());
        assertEquals(View.VISIBLE, latest.emptyPage.getVisibility());

        BrowseSupport.online(true);
        // Retry runs with internet restored and loads the first page; the empty view hides once
        // items arrive.
        latest.emptyPage.findViewById(R.id.empty_retry).performClick();
        waitFor(() -> latest.items.size() >= 6);
        assertEquals(View.GONE, latest.emptyPage.getVisibility());
    }
}
