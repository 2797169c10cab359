// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its rewarded ad base class, R8-renamed to ads.base.BaseRewardedRenderer.
package ads.base;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import support.InterstitialWrapper;
import support.AdFactory;
import support.SdkInitializer;

public abstract class BaseRewardedRenderer {

    protected final MediationRewardedAdConfiguration adConfiguration;

    protected BaseRewardedRenderer(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback callback,
                               SdkInitializer initializer, AdFactory factory) {
        this.adConfiguration = adConfiguration;
    }

    public abstract void loadAd(InterstitialWrapper wrapper);
}
