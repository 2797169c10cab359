/*
 * Runs one image action off the main thread for owner. doInBackground builds a target path and
 * fetches bytes through WallpaperAdHelper.openUrlStream only when that file is missing. For a
 * download, the bytes go to WallpaperAdHelper.saveImage; for set and share, they are copied into
 * the external cache. onPostExecute then turns the result string into a snackbar, a wallpaper
 * screen or a share chooser. savedFile and savedPath carry the chosen file from the background
 * step to onPostExecute.
 */
package adlisteners;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import config.AdConfig;
import dialog.LoadingDialog;
import org.greenrobot.eventbus.EventBus;
import streams.StreamUtils;
import utils.DownloadEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lantevik.hd.wallpaper.R;
import lantevik.hd.wallpaper.activity.SetAsLiveWallpaperService;
import lantevik.hd.wallpaper.activity.SetWallpaperActivity;

/**
 * Fetches an image in the background, then downloads, sets or shares it depending on the action.
 * The result is "0" on error or a failed save, "1" when written, and "2" when the file exists.
 */
public final class WallpaperTask extends AsyncTask {

    /**
     * Source of the Context used for every resource lookup, directory, FileProvider URI and
     * started activity.
     */
    public final WallpaperAdHelper owner;

    /**
     * Matched against the action_download, action_set and action_share strings; doInBackground
     * compares ignoring case, onPostExecute compares exactly.
     */
    public final String action;
    /**
     * "wallpaper" selects the still-image folder and messages; any other value selects the GIF
     * folder and video messages, and makes saveImage receive the raw bytes.
     */
    public final String category;
    /**
     * The constructor takes a RelativeLayout, but it is kept only as the View the snackbar is
     * attached to.
     */
    public final View anchorView;

    /**
     * Written in doInBackground and read in onPostExecute, where set and share build a content URI
     * from it; it stays null if the path check throws.
     */
    public File savedFile;
    public String savedPath;

    public WallpaperTask(WallpaperAdHelper owner, String action, String category, RelativeLayout anchorView) {
        super();
        this.owner = owner;
        this.action = action;
        this.category = category;
        this.anchorView = anchorView;
    }

    @Override
    public final void onPreExecute() {
        // Shown before the background work and dismissed first in onPostExecute.
        LoadingDialog.show(owner.getContext());
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Expects Strings (execute passes them as an Object array). Index 1 is the file name, and
        // the whole array is passed to openUrlStream.
        String[] paths = Arrays.copyOf(objects, objects.length, String[].class);
        // Starts as the error result, so any IOException thrown below leaves "0" as the return
        // value.
        String resultTxt = "0";
        // For arguments {a, "city.jpg"} the file is named "city.jpg"; fewer than two arguments
        // throw ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
        String image = paths[1];
        boolean download = action.equalsIgnoreCase(owner.getContext().getString(R.string.action_download));
        Context context = owner.getContext();
        InputStream inputStream = null;
        try {
            String baseDir;
            // Set and share work on a copy in the external cache; downloads go under
            // Pictures/<app_name>/ with a subfolder chosen by category.
            if (!download) {
                baseDir = context.getExternalCacheDir().getAbsoluteFile().getAbsolutePath();
                savedPath = baseDir + File.separator + paths[1];
            } else {
                if (category.equals("wallpaper")) {
                    baseDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + context.getString(R.string.app_name) + File.separator + context.getString(R.string.downloads_hd);
                } else {
                    baseDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + context.getString(R.string.app_name) + File.separator + context.getString(R.string.gif_directory);
                }
                savedPath = baseDir + File.separator + image;
            }
            File target = new File(savedPath);
            // The canonical-path check rejects a name that resolves outside baseDir, such as one
            // containing "../". The IOException lands in the catch below with savedFile still
            // null, giving "0".
            if (!isInside(new File(baseDir), target)) {
                throw new IOException("Invalid file name: " + image);
            }
            savedFile = target;
            // An existing file skips the fetch. A download then reports "2", and set or share
            // reuse the cached copy, because onPostExecute stops only on "0".
            if (!savedFile.exists()) {
                // The only place the stream is opened; the finally block closes it on every path.
                inputStream = WallpaperAdHelper.openUrlStream(paths);
                if (action.equalsIgnoreCase(context.getString(R.string.action_download))) {
                    // The stream is read once: the bitmap (wallpapers) and the file itself (GIFs)
                    // both come from these bytes.
                    byte[] mybytearray = StreamUtils.toByteArray(inputStream);
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // passed to saveImage unchanged.
                    Bitmap downBitmap = BitmapFactory.decodeByteArray(mybytearray, 0, mybytearray.length);
                    // a failed save is reported as an error, "0"
                    if (category.equals("wallpaper")) {
                        if (WallpaperAdHelper.saveImage(owner, downBitmap, image, context.getString(R.string.gallery), category, null)) {
                            resultTxt = "1";
                        } else {
                            resultTxt = "0";
                        }
                    } else {
                        // Other categories also pass saveImage the file's bytes, so a GIF is saved whole.
                        if (WallpaperAdHelper.saveImage(owner, downBitmap, image, context.getString(R.string.gallery), category, mybytearray)) {
                            resultTxt = "1";
                        } else {
                            resultTxt = "0";
                        }
                    }
                } else {
                    if (savedFile.createNewFile()) {
                        savedFile.createNewFile();
                    }
                    // try-with-resources closes the output file even if a read or write throws;
                    // the input stream is closed separately in finally.
                    try (FileOutputStream fileOutput = new FileOutputStream(savedFile)) {
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int byteRead;
                        // Copies in 1 KB chunks until read returns -1 at end of stream (or 0).
                        while ((byteRead = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, byteRead);
                        }
                    }
                    resultTxt = "1";
                }
            } else {
                resultTxt = "2";
            }
        } catch (IOException e) {
            // the result stays "0"
            // and a partly written file is not kept for the next run to reuse
            if (savedFile != null) {
                savedFile.delete();
            }
        } finally {
            // Errors while closing are swallowed so they cannot change the result already chosen.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return resultTxt;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test; getCanonicalPath can itself throw IOException, which the caller turns into "0".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A separator is added to the base before startsWith, so base /x/Pics does not accept
        // /x/PicsOld/a.jpg, and a target equal to the base itself also fails.
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    @Override
    public final void onPostExecute(Object result) {
        LoadingDialog.dismiss();
        // doInBackground always returns "0", "1" or "2", so this cast and the equals calls see a
        // non-null String.
        String resultS = (String) result;
        Context context = owner.getContext();
        // Result "2" selects the "already" message, "1" the success message (and the download is
        // counted through a sticky DownloadEvent), "0" the error message, for set and share too.
        if (action.equals(context.getString(R.string.action_download))) {
            if (resultS.equals("2")) {
                if (category.equals("wallpaper")) {
                    WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.downloads_success_already));
                } else {
                    WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.downloads_success_video_already));
                }
            } else if (resultS.equals("1")) {
                EventBus.getDefault().postSticky(new DownloadEvent());
                if (category.equals("wallpaper")) {
                    WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.downloads_success));
                } else {
                    WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.downloads_success_video));
                }
            } else {
                WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.error_try_again));
            }
        } else if (resultS.equals("0")) {
            WallpaperAdHelper.showSnackbar(anchorView, context.getResources().getString(R.string.error_try_again));
        } else if (action.equals(context.getString(R.string.action_set))) {
            // The content URI is stored in AdConfig.liveUri before SetWallpaperActivity or the
            // live wallpaper (SetAsLiveWallpaperService) reads it.
            AdConfig.liveUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", savedFile);
            if (category.equals("wallpaper")) {
                context.startActivity(new Intent(context, SetWallpaperActivity.class));
            } else {
                try {
                    // The current wallpaper is cleared before the live-wallpaper picker opens; if
                    // clearing fails, the error is only printed and the intent still starts.
                    WallpaperManager.getInstance(context).clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, SetAsLiveWallpaperService.class));
                i.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                context.startActivity(i);
            }
        } else if (action.equals(context.getString(R.string.action_share))) {
            // The authority is the package name plus ".fileprovider" and must match a declared
            // FileProvider, otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", savedFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type is looked up for this URI, so the chooser offers apps for the file's
            // real type.
            shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
            if (category.equals("wallpaper")) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_wallpaper_txt) + "\n"
                        + context.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_video_txt) + "\n"
                        + context.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
            }
            // The same URI is set both as the intent data and as EXTRA_STREAM.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_share)));
        }
        super.onPostExecute(result);
    }

}
