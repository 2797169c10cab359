package ads;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * The rewarded video stays in its slot either way; the show path asks it isReady().
 */
public final class StartAppRewardListener implements AdEventListener {

    @Override
    public void onReceiveAd(Ad ad) {}

    @Override
    public void onFailedToReceiveAd(Ad ad) {}
}
