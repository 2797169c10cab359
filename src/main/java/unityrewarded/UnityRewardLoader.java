package unityrewarded;

/**
 * isLoaded is true while a Unity rewarded ad is loaded and not yet shown.
 */
public final class UnityRewardLoader {

    public static boolean isLoaded;

    public final int kind;

    public UnityRewardLoader(int kind) {
        this.kind = kind;
    }
}
