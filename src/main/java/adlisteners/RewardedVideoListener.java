/*
 * Sets owner.rewardEarned when either the Mobile Ads reward callback or the other SDK's
 * video-completed callback fires. It only records the flag and leaves reporting to the dismissal
 * handlers.
 */
package adlisteners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public final class RewardedVideoListener implements OnUserEarnedRewardListener, VideoListener {

    public final WallpaperAdHelper owner;

    public RewardedVideoListener(WallpaperAdHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        owner.rewardEarned = true;
    }

    @Override
    public void onVideoCompleted() {
        owner.rewardEarned = true;
    }

}
