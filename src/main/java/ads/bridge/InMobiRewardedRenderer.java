/*
 * Loads a rewarded ad for a mediation request by driving an InMobiInterstitial, the same ad class
 * the interstitial renderer uses. Extras from the mediation configuration and empty keywords are
 * set first, and then load starts the request.
 */
package ads.bridge;

import ads.base.BaseRewardedRenderer;

import callback.ValueHolder;

import support.AdFactory;
import support.InterstitialWrapper;
import support.SdkInitializer;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiRewardedRenderer extends BaseRewardedRenderer {

    /**
     * The arguments pass unchanged to BaseRewardedRenderer, and the InterstitialWrapper type of
     * loadAd is shared with the interstitial path.
     */
    public InMobiRewardedRenderer(MediationRewardedAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer initializer, AdFactory factory) {
        super(adConfig, callback, initializer, factory);
    }

    /**
     * wrapper.wrapped must be an InMobiInterstitial, or the casts throw ClassCastException.
     */
    @Override
    public final void loadAd(InterstitialWrapper wrapper) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // A non-HashMap extras value throws ClassCastException here, before load is reached.
        ValueHolder extras = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiInterstitial) wrapper.wrapped).setExtras((HashMap) extras.value);
        ((InMobiInterstitial) wrapper.wrapped).setKeywords("");
        ((InMobiInterstitial) wrapper.wrapped).load();
    }

}
