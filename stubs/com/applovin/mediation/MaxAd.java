// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAd): the ad handed to listeners.
package com.applovin.mediation;

public final class MaxAd {

    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
