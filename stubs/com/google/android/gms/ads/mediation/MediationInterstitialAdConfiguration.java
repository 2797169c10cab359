// Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public final class MediationInterstitialAdConfiguration extends MediationAdConfiguration {

    public MediationInterstitialAdConfiguration(Context context, Bundle mediationExtras) {
        super(context, mediationExtras);
    }
}
