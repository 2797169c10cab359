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

/**
 * Rewarded ads are loaded through an InMobiInterstitial object rather than a separate rewarded
 * type.
 */
public final class InMobiRewardedRenderer extends BaseRewardedRenderer {

    public InMobiRewardedRenderer(MediationRewardedAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer listener, AdFactory helper) {
        super(adConfig, callback, listener, helper);
    }

    /**
     * getter.wrapped must be an InMobiInterstitial, or the casts throw ClassCastException.
     */
    @Override
    public final void loadAd(InterstitialWrapper getter) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // The extras, cast to HashMap, and empty keywords are set before load is called.
        ValueHolder action = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiInterstitial) getter.wrapped).setExtras((HashMap) action.value);
        ((InMobiInterstitial) getter.wrapped).setKeywords("");
        ((InMobiInterstitial) getter.wrapped).load();
    }

}
