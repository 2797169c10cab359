// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its interstitial/rewarded wrapper, R8-renamed to support.ParamEncryptor.
package support;

public final class ParamEncryptor {

    /** The wrapped InMobiInterstitial. */
    public final Object wrapped;

    public ParamEncryptor(Object wrapped) {
        this.wrapped = wrapped;
    }
}
