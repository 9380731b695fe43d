// Stand-in for androidx.core's ViewCompat.UnhandledKeyEventManager (R8 renamed): the views with
// unhandled-key listeners (a), the keys a view captured (b) and the last event seen before the
// hierarchy (c). dispatchBeforeCallback is ViewCompat's package-private
// dispatchUnhandledKeyEventBeforeCallback: on API 28+ the platform does this itself.
package androidx.core.view

import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class c0_2 {
    @JvmField
    var a: WeakHashMap<View, Boolean>? = null

    @JvmField
    var b: SparseArray<WeakReference<View>>? = null

    @JvmField
    var c: WeakReference<KeyEvent>? = null

    companion object {
        /** True when a view below API 28 captured this key (its unhandled-key listener took it). */
        @JvmStatic
        fun dispatchBeforeCallback(view: View?, event: KeyEvent): Boolean {
            if (view == null || Build.VERSION.SDK_INT >= 28) return false
            val manager = view.getTag(arr.scanner.qrcodereader.R.id.tag_unhandled_key_event_manager) as? c0_2 ?: return false
            // Calls no listener, only reads captured keys; ViewCompat's dispatches to listeners.
            val captured = manager.b?.get(event.keyCode)?.get() ?: return false
            return captured.isAttachedToWindow
        }
    }
}
