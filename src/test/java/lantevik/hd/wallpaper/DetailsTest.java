/*
 * Opens the two details screens against a backend and checks each action through the server's
 * counters, files on external storage, started intents, dialogs and toasts. start grants media
 * permissions and empties FileProvider's static root cache. openWallpaper and openGif fetch page 1
 * from the backend, seed AdConfig's static lists and open the pager through open, which records
 * every controller. stop destroys those controllers and clears the shared state, so no screen
 * reacts during the next test. counter reads one counter from the server, and counterQuietly turns
 * failures into -1 so the read can be polled inside waitFor.
 */
package lantevik.hd.wallpaper;

import static lantevik.hd.wallpaper.BrowseSupport.call;
import static lantevik.hd.wallpaper.BrowseSupport.items;
import static lantevik.hd.wallpaper.BrowseSupport.list;
import static lantevik.hd.wallpaper.BrowseSupport.showsText;
import static lantevik.hd.wallpaper.BrowseSupport.signIn;
import static lantevik.hd.wallpaper.BrowseSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.listeners.MovieWallpaperEngine;
import backend.BackendServer;
import com.canhub.cropper.BitmapUtils;
import config.AdConfig;
import items.GifItem;
import lantevik.hd.wallpaper.activity.GIFDetailsActivity;
import lantevik.hd.wallpaper.activity.SetAsLiveWallpaperService;
import lantevik.hd.wallpaper.activity.SetWallpaperActivity;
import lantevik.hd.wallpaper.activity.WallpaperDetailsActivity;

/** The details pagers, their counters, download, set, share, live wallpaper, favourite, rate, report, premium. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened through open, so stop can take each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = BrowseSupport.startBackend();
        // Granted for every test, so saving and sharing run without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider caches its roots statically, but each test has its own external cache directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map; once cleared, the next FileProvider lookup rebuilds its
        // roots from this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stop() {
        // Stopped screens leave the process-wide EventBus, as on a device; else they count the next test's downloads.
        opened.forEach(controller -> controller.pause().stop().destroy());
        AdConfig.wallpapers.clear();
        AdConfig.gifList.clear();
        // Reset so a later test's non-null check sees a value set by that test.
        AdConfig.liveUri = null;
        backend.stop();
    }

    /** The first page of latest wallpapers in the pager, at the first item that is (or is not) premium. */
    private WallpaperDetailsActivity openWallpaper(boolean premium) throws Exception {
        AdConfig.wallpapers.addAll(items(list(backend, "get_Latest", "page", "1")));
        int pos = 0;
        // Walks to the first item whose premium flag matches; if page 1 has none, get throws
        // IndexOutOfBoundsException.
        while (AdConfig.wallpapers.get(pos).premium != premium) {
            pos++;
        }
        // page 2 is the page fetched when the pager reaches its last item, as the paging test
        // shows.
        Intent intent = new Intent(app, WallpaperDetailsActivity.class).putExtra("pos", pos).putExtra("pos_type", 0)
                .putExtra("page", 2).putExtra("color_ids", "");
        return open(Robolectric.buildActivity(WallpaperDetailsActivity.class, intent));
    }

    private GIFDetailsActivity openGif() throws Exception {
        AdConfig.gifList.addAll(items(list(backend, "gif_latest", "page", "1", "gif_type", "latest")));
        Intent intent = new Intent(app, GIFDetailsActivity.class).putExtra("pos", 0).putExtra("pos_type", 0).putExtra("page", 2);
        return open(Robolectric.buildActivity(GIFDetailsActivity.class, intent));
    }

    private <A extends Activity> A open(ActivityController<A> controller) {
        // Recorded before setup, so stop destroys it.
        opened.add(controller);
        return controller.setup().get();
    }

    private int counter(String helper, String id, String name) throws Exception {
        // Asks the single-item helper with an empty post_type and parses the named field: a
        // total_views of "7" gives 7. A missing field or a non-number throws.
        return Integer.parseInt(call(backend, helper, "wallpaper_id", id, "post_type", "").get(name).getAsString());
    }

    /**
     * On API 29+ the app saves through MediaStore, which Robolectric lacks: the bytes of the first row
     * inserted go where the media provider keeps them, its relative path and display name under external storage.
     */
    private static void keepFirstMediaStoreRow() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Only the URI ending in /1 gets this stream, the one for the first insert; the row is
        // read when the app opens the stream, after its insert.
        resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> {
            ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
            File file = new File(Environment.getExternalStorageDirectory(), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Creates the Pictures/... folders the row names.
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // Wrapped because the supplier cannot throw a checked exception.
                throw new UncheckedIOException(e);
            }
        });
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Peek leaves the intent queued while polling; get then removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailsCountTheViewAndPageOnAtTheLastItem() throws Exception {
        // User 1 favourites post 11 before opening; the count of 1 checked below comes from it.
        call(backend, "favorite_post", "post_id", "11", "user_id", "1", "fav_type", "wallpaper");
        WallpaperDetailsActivity details = openWallpaper(false);
        GifItem item = AdConfig.wallpapers.get(details.viewPager.getCurrentItem());
        // the first free wallpaper of the list: its author and how many users hold it as a favourite
        assertEquals("Mara Lind", details.authorText.getText().toString());
        assertEquals("1", details.favoriteCountText.getText().toString());
        // Opening counts one view on the server, so total_views reaches the list's views plus one,
        // for example 40 becomes 41.
        waitFor(() -> counterQuietly("single_wallpaper", item.id, "total_views") == Integer.parseInt(item.views) + 1);
        // Jumping to the last item makes the pager fetch page 2; with six items a page the list
        // grows to 12.
        details.viewPager.setCurrentItem(AdConfig.wallpapers.size() - 1);
        waitFor(() -> AdConfig.wallpapers.size() == 12);
    }

    private int counterQuietly(String helper, String id, String name) {
        try {
            return counter(helper, id, name);
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void detailsTintTheirButtonsWithTheImagesColour() throws Exception {
        WallpaperDetailsActivity details = openWallpaper(false);
        GifItem item = AdConfig.wallpapers.get(details.viewPager.getCurrentItem());
        // Waits until the item's vibrantColor is filled before checking that colorView1 has a tint
        // list.
        waitFor(() -> item.vibrantColor != 0);
        assertNotNull(details.colorView1.getBackgroundTintList());
    }

    @Test
    public void downloadSavesTheWallpaperOnceAndThenSaysItIsThere() throws Exception {
        // Registered before the click so the app's first insert writes a real file.
        keepFirstMediaStoreRow();
        WallpaperDetailsActivity details = openWallpaper(false);
        GifItem item = AdConfig.wallpapers.get(details.viewPager.getCurrentItem());
        int downloads = counter("single_wallpaper", item.id, "total_download");
        // color_view_4 triggers the download on this screen.
        details.findViewById(R.id.color_view_4).performClick();
        // The path keepFirstMediaStoreRow builds from the row: relative path Pictures/HD
        // Wallpaper/Wallpapers and display name <id>.png.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/HD Wallpaper/Wallpapers/" + item.id + ".png");
        waitFor(file::exists);
        waitFor(() -> showsText(details.getWindow().getDecorView(), details.getString(R.string.downloads_success)));
        // the count reaches the server on its own request, which may still be on its way
        waitFor(() -> counterQuietly("single_wallpaper", item.id, "total_download") == downloads + 1);

        // A second tap only reports that the file is already there: the counter stays at downloads
        // + 1 and the resolver still holds one insert.
        details.findViewById(R.id.color_view_4).performClick();
        waitFor(() -> showsText(details.getWindow().getDecorView(), details.getString(R.string.downloads_success_already)));
        assertEquals(downloads + 1, counter("single_wallpaper", item.id, "total_download"));
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void setWallpaperCropsAndSetsTheLockScreen() throws Exception {
        WallpaperDetailsActivity details = openWallpaper(false);
        details.findViewById(R.id.color_view_1).performClick();
        Intent intent = nextStarted(details);
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // liveUri is filled by the set flow before SetWallpaperActivity starts.
        assertNotNull(AdConfig.liveUri);

        // Robolectric has no EGL, so the cropper's texture-size probe would fail with a linkage error; it gets its own fallback.
        Field maxTexture = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
        // A private static, written before the activity is built so the cropper reads 2048.
        maxTexture.setAccessible(true);
        maxTexture.setInt(null, 2048);
        SetWallpaperActivity set = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        // The cropped image is non-null once the cropper has loaded the image.
        waitFor(() -> set.cropView.getCroppedImage() != null);
        set.findViewById(R.id.iv_save_image).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Lock screen only, so the system wallpaper stays unset.
        sheet.findViewById(R.id.bt_lock_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(set);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The activity finishes after setting the wallpaper.
        assertTrue(set.isFinishing());
    }

    @Test
    public void setWhenTheConnectionDropsShowsTheErrorAndKeepsNoPartOfTheImage() throws Exception {
        WallpaperDetailsActivity details = openWallpaper(false);
        // An image server that sends part of the image and then drops the connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // Reads the request, then sends a chunked 200 whose first chunk declares
                    // 0x1000 = 4096 bytes but carries only 2048 before the socket closes, so the
                    // client gets a truncated body.
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n"
                            + "x".repeat(2048)).getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            int pos = details.viewPager.getCurrentItem();
            // A copy of the current item whose image URL points at the local server replaces it,
            // so only this download is cut.
            JsonObject item = list(backend, "get_Latest", "page", "1").get(pos).getAsJsonObject();
            item.addProperty("image", "http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg");
            AdConfig.wallpapers.set(pos, new GifItem(new JSONObject(item.toString())));
            details.findViewById(R.id.color_view_1).performClick();
            waitFor(() -> showsText(details.getWindow().getDecorView(), details.getString(R.string.error_try_again)));
        }
        // No SetWallpaperActivity is started and no partial cut.jpg is left in the external cache.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(new File(details.getExternalCacheDir(), "cut.jpg").exists());
    }

    @Test
    public void shareOpensTheChooserWithTheImageAndCountsTheShare() throws Exception {
        WallpaperDetailsActivity details = openWallpaper(false);
        GifItem item = AdConfig.wallpapers.get(details.viewPager.getCurrentItem());
        int shares = counter("single_wallpaper", item.id, "total_share");
        details.findViewById(R.id.color_view_2).performClick();
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent that carries the image as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The same polling as counterQuietly, written inline; the share is counted on its own
        // request.
        waitFor(() -> {
            try {
                return counter("single_wallpaper", item.id, "total_share") == shares + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void gifDetailsCountTheViewAndSetTheGifAsLiveWallpaper() throws Exception {
        GIFDetailsActivity details = openGif();
        GifItem gif = AdConfig.gifList.get(0);
        assertEquals("Theo Brandt - Star Field", details.titleText.getText().toString());
        waitFor(() -> counterQuietly("single_gif", gif.id, "total_views") == Integer.parseInt(gif.views) + 1);
        details.findViewById(R.id.btn_wallpaper).performClick();
        // btn_wallpaper opens the system live-wallpaper picker for this app's service and sets
        // liveUri first.
        Intent picker = nextStarted(details);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(SetAsLiveWallpaperService.class.getName(), service.getClassName());
        assertNotNull(AdConfig.liveUri);
    }

    @Test
    public void liveWallpaperWhoseGifCannotBeOpenedDrawsNothing() {
        // The file is never created, so the engine cannot open the GIF.
        AdConfig.liveUri = Uri.fromFile(new File(app.getCacheDir(), "gone.gif"));
        WallpaperService.Engine engine = Robolectric.setupService(SetAsLiveWallpaperService.class).onCreateEngine();
        // Surface callbacks run with a null holder; movie must stay null, so nothing is drawn.
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        assertNull(((MovieWallpaperEngine) engine).movie);
    }

    @Test
    public void gifDownloadKeepsTheWholeGif() throws Exception {
        keepFirstMediaStoreRow();
        GIFDetailsActivity details = openGif();
        GifItem gif = AdConfig.gifList.get(0);
        details.findViewById(R.id.btn_download).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/HD Wallpaper/GIF/" + gif.id + ".gif");
        waitFor(() -> showsText(details.getWindow().getDecorView(), details.getString(R.string.downloads_success_video)));
        byte[] served;
        // Reads the GIF as the backend serves it and compares it byte for byte with the saved
        // file, so nothing is cut or re-encoded.
        try (InputStream in = new URL(gif.image).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void signedInUserFavouritesRatesAndReportsFromDetails() throws Exception {
        signIn();
        WallpaperDetailsActivity details = openWallpaper(false);
        GifItem item = AdConfig.wallpapers.get(details.viewPager.getCurrentItem());
        details.likeButton.performClick();
        // favourite flips once the backend accepts the like.
        waitFor(() -> item.favourite);

        // color_view_3 opens the rating dialog.
        details.findViewById(R.id.color_view_3).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rb_add)).setRating(4);
        ((EditText) rating.findViewById(R.id.et_messages)).setText("Demo User");
        rating.findViewById(R.id.btn_submit).performClick();
        // After submit, the item's rating becomes "4".
        waitFor(() -> "4".equals(item.rating));

        // Invokes the report menu action directly with a fake menu item.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_report));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_report)).setText("Not a wallpaper");
        report.findViewById(R.id.btn_report_submit).performClick();
        waitFor(() -> "Report submitted, thank you".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void premiumItemSpendsACreditBeforeTheAction() throws Exception {
        // One reward credit is stored in the app's settings before the screen opens.
        app.getSharedPreferences("APPLICATION_ID_apps_settings", 0).edit().putInt("reward_ad_credit", 1).commit();
        WallpaperDetailsActivity details = openWallpaper(true);
        // Rereads the stored credit into the screen's user manager.
        details.userManager.refreshCredit();
        details.findViewById(R.id.color_view_2).performClick();
        // Sharing a premium item first spends a credit, 1 → 0, shown in a toast; only then does
        // the chooser open.
        assertEquals("Your Total Credit (0)", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Intent chooser = nextStarted(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
