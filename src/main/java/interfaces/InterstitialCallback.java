package interfaces;

/**
 * Goes on with the user's action once the interstitial has closed, failed, or was not shown at
 * all. position and id are the values given to WallpaperAdHelper.showInterstitialAd.
 */
public interface InterstitialCallback {

    void onItemClick(int position, String id);
}
