/*
 * Empties an ad container when its lifecycle owner is destroyed and then detaches itself from that
 * lifecycle; all other lifecycle events do nothing.
 */
package app.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

internal class AdViewLifecycleObserver(
    private val container: android.widget.FrameLayout?,
    private val observerHolder: Ref.ObjectRef<LifecycleObserver>,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // No-op
    }

    override fun onStart(owner: LifecycleOwner) {
        // No-op
    }

    override fun onResume(owner: LifecycleOwner) {
        // No-op
    }

    override fun onPause(owner: LifecycleOwner) {
        // No-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // No-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        container?.removeAllViews()
        // The holder lets the creator supply this observer's reference after construction; if it
        // is still unset, nothing is removed.
        observerHolder.element?.let { lifecycleOwner.lifecycle.removeObserver(it) }
    }
}
