// Stand-in for the Unity Ads GMA-SCAR adapter's reward listener that R8 merged under this name:
// keeps the earned reward in the listener holder's events.
package app.callback

import app.scar.base.ScarListenerHolder
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class IndexedCallback(private val holder: Any, val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        (holder as? ScarListenerHolder)?.events?.add("reward ${item.getAmount()} ${item.getType()}")
    }
}
