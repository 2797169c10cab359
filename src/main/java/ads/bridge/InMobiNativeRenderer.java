/*
 * Loads an InMobi native ad for a mediation request with the same steps as the other renderers,
 * but the ad is carried in a ValueHolder instead of a wrapper. Extras from the configuration are
 * set, then keywords, and load is called last.
 */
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

public final class InMobiNativeRenderer extends BaseNativeRenderer {

    public InMobiNativeRenderer(MediationNativeAdConfiguration adConfig, MediationAdLoadCallback callback, SdkInitializer initializer, AdFactory factory) {
        super(adConfig, callback, initializer, factory);
    }

    /**
     * The same ValueHolder type carries both the ad, which must be an InMobiNative, and the
     * extras map.
     */
    @Override
    public final void loadAd(ValueHolder wrapper) {
        MediationAdConfiguration mediationAdConfiguration = adConfiguration;
        // Because both arguments are ValueHolder, swapping wrapper and extras still compiles but
        // throws ClassCastException at the casts below.
        ValueHolder extras = androidx.appcompat.app.a_2.e(mediationAdConfiguration.getContext(), "c_admob", mediationAdConfiguration.getMediationExtras());
        ((InMobiNative) wrapper.value).setExtras((HashMap) extras.value);
        ((InMobiNative) wrapper.value).setKeywords("");
        ((InMobiNative) wrapper.value).load();
    }

}
