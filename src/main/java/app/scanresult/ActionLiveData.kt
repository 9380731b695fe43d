package app.scanresult

import androidx.lifecycle.MutableLiveData
import events.ActionEvent

/** The result screen's click events; [emit] is called on the main thread by the click listeners. */
class ActionLiveData : MutableLiveData<ActionEvent>() {
    fun emit(event: ActionEvent) {
        // LiveData keeps only the latest value, so an event set while no observer is active
        // replaces earlier ones.
        value = event
    }
}
