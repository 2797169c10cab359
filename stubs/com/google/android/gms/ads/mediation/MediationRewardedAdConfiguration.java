// Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public final class MediationRewardedAdConfiguration extends MediationAdConfiguration {

    public MediationRewardedAdConfiguration(Context context, Bundle mediationExtras) {
        super(context, mediationExtras);
    }
}
