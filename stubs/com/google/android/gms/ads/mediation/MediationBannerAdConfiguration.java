// Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationBannerAdConfiguration).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Has no ad size, unlike Google's banner configuration, which offers getAdSize.
 */
public final class MediationBannerAdConfiguration extends MediationAdConfiguration {

    public MediationBannerAdConfiguration(Context context, Bundle mediationExtras) {
        super(context, mediationExtras);
    }
}
