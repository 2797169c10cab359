// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its interstitial ad base class, R8-renamed to ads.base.BaseInterstitialRenderer.
package ads.base;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import support.InterstitialWrapper;
import support.AdFactory;
import support.SdkInitializer;

public abstract class BaseInterstitialRenderer {

    protected final MediationInterstitialAdConfiguration adConfiguration;

    protected BaseInterstitialRenderer(MediationInterstitialAdConfiguration adConfiguration, MediationAdLoadCallback callback,
                               SdkInitializer initializer, AdFactory factory) {
        this.adConfiguration = adConfiguration;
    }

    public abstract void loadAd(InterstitialWrapper wrapper);
}
