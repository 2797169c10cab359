// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its interstitial/rewarded wrapper, here in package support.
package support;

public final class InterstitialWrapper {

    /** The wrapped InMobiInterstitial. */
    public final Object wrapped;

    public InterstitialWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
