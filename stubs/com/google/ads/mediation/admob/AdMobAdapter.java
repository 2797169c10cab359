// Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter): only its class is used, as an extras key.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
