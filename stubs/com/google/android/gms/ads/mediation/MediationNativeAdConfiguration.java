// Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationNativeAdConfiguration).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public final class MediationNativeAdConfiguration extends MediationAdConfiguration {

    public MediationNativeAdConfiguration(Context context, Bundle mediationExtras) {
        super(context, mediationExtras);
    }
}
