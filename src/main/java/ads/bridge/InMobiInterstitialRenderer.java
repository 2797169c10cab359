package ads.bridge;

import ads.base.BaseInterstitialRenderer;

import callback.ValueHolder;

import support.AdFactory;
import support.InterstitialWrapper;
import support.SdkInitializer;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

/**
 * Loads an interstitial ad using the extras built from the mediation configuration.
 */
public final class InMobiInterstitialRenderer extends BaseInterstitialRenderer {

    public InMobiInterstitialRenderer(MediationInterstitialAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer listener, AdFactory helper) {
        super(adConfig, callback, listener, helper);
    }

    /**
     * getter.wrapped must be an InMobiInterstitial, or each cast below throws ClassCastException.
     */
    @Override
    public final void loadAd(InterstitialWrapper getter) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // The value is cast to HashMap when set as extras. Extras and empty keywords are set
        // before load is called.
        ValueHolder action = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiInterstitial) getter.wrapped).setExtras((HashMap) action.value);
        ((InMobiInterstitial) getter.wrapped).setKeywords("");
        ((InMobiInterstitial) getter.wrapped).load();
    }

}
