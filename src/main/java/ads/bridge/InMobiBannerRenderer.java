/*
 * Configures an InMobi banner held by a BannerWrapper with extras taken from the mediation
 * configuration, then starts its load; construction passes every argument unchanged to
 * BaseBannerRenderer.
 */
package ads.bridge;

import ads.base.BaseBannerRenderer;

import callback.ValueHolder;

import support.AdFactory;
import support.BannerWrapper;
import support.SdkInitializer;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import java.util.HashMap;

public final class InMobiBannerRenderer extends BaseBannerRenderer {

    public InMobiBannerRenderer(MediationBannerAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer initializer, AdFactory factory) {
        super(adConfig, callback, initializer, factory);
    }

    @Override
    public final void loadAd(BannerWrapper wrapper) {
        MediationAdConfiguration mediationAdConfiguration = this.adConfiguration;
        // The call receives the context, the "c_admob" string and the mediation extras; the
        // returned holder's value must be a HashMap, or the cast below throws ClassCastException
        // before load runs.
        ValueHolder extras = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        wrapper.banner.setExtras((HashMap) extras.value);
        wrapper.banner.setKeywords("");
        wrapper.banner.load();
    }

}
