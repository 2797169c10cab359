// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its banner ad base class, R8-renamed to ads.base.BaseBannerRenderer.
package ads.base;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import support.BannerWrapper;
import support.AdFactory;
import support.SdkInitializer;

public abstract class BaseBannerRenderer {

    protected final MediationBannerAdConfiguration adConfiguration;

    protected BaseBannerRenderer(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback callback,
                               SdkInitializer initializer, AdFactory factory) {
        this.adConfiguration = adConfiguration;
    }

    public abstract void loadAd(BannerWrapper wrapper);
}
