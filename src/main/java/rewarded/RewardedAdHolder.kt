package rewarded

/**
 * Holds the listener that a rewarded ad's earned reward is handed to.
 */
class RewardedAdHolder(@JvmField val rewardListener: RewardListener) {

    fun interface RewardListener {
        fun onUserEarnedReward()
    }
}
