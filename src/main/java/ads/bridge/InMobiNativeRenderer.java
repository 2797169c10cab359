package ads.bridge;

import ads.base.BaseNativeRenderer;

import callback.ValueHolder;

import support.AdFactory;
import support.SdkInitializer;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;

/**
 * Loads a native ad using the extras built from the mediation configuration.
 */
public final class InMobiNativeRenderer extends BaseNativeRenderer {

    public InMobiNativeRenderer(MediationNativeAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer listener, AdFactory helper) {
        super(adConfig, callback, listener, helper);
    }

    /**
     * The same ValueHolder type carries both the ad, which must be an InMobiNative, and the
     * extras map.
     */
    @Override
    public final void loadAd(ValueHolder getter) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // The extras and empty keywords are applied to the native ad before load is called.
        ValueHolder action = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiNative) getter.value).setExtras((HashMap) action.value);
        ((InMobiNative) getter.value).setKeywords("");
        ((InMobiNative) getter.value).load();
    }

}
