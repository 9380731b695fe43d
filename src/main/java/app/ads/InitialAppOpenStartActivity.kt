package app.ads

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Splash progress shared with the start screen: AdManager.init moves it step by step to 100 and
 * waits for each step; a screen observing [progress] draws it.
 */
object InitialAppOpenStartActivity {
    val progress = MutableLiveData(0)

    fun animateToProgress(target: Int): Deferred<Unit> {
        // postValue may be called from any thread. Targets are clamped to 0..100, so 130 posts
        // 100.
        progress.postValue(target.coerceIn(0, 100))
        // The returned value is already complete, so awaiting it never waits for drawing.
        return CompletableDeferred(Unit)
    }
}
