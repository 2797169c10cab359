// Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationAdLoadCallback): a type only.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback {
}
