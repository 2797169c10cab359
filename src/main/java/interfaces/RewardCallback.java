package interfaces;

/**
 * Result of a rewarded ad offered for a premium item.
 */
public interface RewardCallback {

    /**
     * rewarded is true when the ad was watched to its reward, false when no ad could be shown.
     */
    void onRewardCredited(String id, boolean rewarded);

    /**
     * Rewarded ads are off for this user, so the action goes on without one.
     */
    void onRewardMessage(String id);
}
