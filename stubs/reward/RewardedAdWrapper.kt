// Stand-in for a mediation rewarded-ad wrapper (not served): the callback told of an earned reward.
package reward

class RewardedAdWrapper(val callback: Callback) {
    fun interface Callback {
        fun onUserEarnedReward()
    }
}
