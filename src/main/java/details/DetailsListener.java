package details;

/**
 * Hears a single_wallpaper / single_gif request: the parse result, then the download count,
 * resolution, size, set count and share count.
 */
public interface DetailsListener {

    void onEnd(String result, String totalDownload, String resolution, String size, String totalSet, String totalShare);
}
