package unityinterstitial;

/**
 * isLoaded is true while a Unity interstitial is loaded and not yet shown.
 */
public final class UnityInterstitialLoader {

    public static boolean isLoaded;

    public final int kind;

    public UnityInterstitialLoader(int kind) {
        this.kind = kind;
    }
}
