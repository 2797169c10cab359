// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Declares only show-failed and closed; LevelPlay's listener also has ready, load-failed, opened,
 * show-succeeded and clicked callbacks.
 */
public interface LevelPlayInterstitialListener {

    void onAdShowFailed(IronSourceError error, AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);
}
