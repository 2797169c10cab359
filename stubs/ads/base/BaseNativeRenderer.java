// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its native ad base class, R8-renamed to ads.base.BaseNativeRenderer.
package ads.base;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

import callback.ValueHolder;
import support.AdFactory;
import support.SdkInitializer;

public abstract class BaseNativeRenderer {

    protected final MediationNativeAdConfiguration adConfiguration;

    protected BaseNativeRenderer(MediationNativeAdConfiguration adConfiguration, MediationAdLoadCallback callback,
                               SdkInitializer initializer, AdFactory factory) {
        this.adConfiguration = adConfiguration;
    }

    public abstract void loadAd(ValueHolder wrapper);
}
