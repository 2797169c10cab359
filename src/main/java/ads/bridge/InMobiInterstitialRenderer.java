/*
 * Loads an InMobi interstitial for a mediation request. loadAd reads the context and mediation
 * extras from the inherited adConfiguration and applies the resulting map and empty keywords to
 * the wrapped ad. It calls load last, so the request carries both settings.
 */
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

public final class InMobiInterstitialRenderer extends BaseInterstitialRenderer {

    /**
     * All four arguments go unchanged to BaseInterstitialRenderer; the adConfiguration read in
     * loadAd is inherited and is not set in this class.
     */
    public InMobiInterstitialRenderer(MediationInterstitialAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer initializer, AdFactory factory) {
        super(adConfig, callback, initializer, factory);
    }

    /**
     * wrapper.wrapped must be an InMobiInterstitial, or each cast below throws ClassCastException.
     */
    @Override
    public final void loadAd(InterstitialWrapper wrapper) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // extras.value is cast to HashMap, so a value of any other type fails here, before load is
        // called.
        ValueHolder extras = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiInterstitial) wrapper.wrapped).setExtras((HashMap) extras.value);
        ((InMobiInterstitial) wrapper.wrapped).setKeywords("");
        ((InMobiInterstitial) wrapper.wrapped).load();
    }

}
