package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the main screen: the ad loading overlay and an ad reload owed to the next tab switch. */
class MainViewModel : ViewModel() {
    /**
     * The flag starts as false, so an observer gets "not loading" as soon as it subscribes.
     */
    class AdState { val loadingState = MutableLiveData<Boolean>().apply { value = false } }
    class State { var pendingAd = false }

    val adState = AdState()
    val state = State()
    /** MainActivity loads its interstitials again when this is set. */
    val reloadRequest = MutableLiveData<Unit>()

    /**
     * setValue must run on the main thread. Observers are notified on every call even though the
     * value is always Unit.
     */
    fun reloadAds() { reloadRequest.value = Unit }
}
