// Stand-in for R8's outlined androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope
// (lifecycle-runtime-ktx), under the names the result and history loaders call.
package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object ActivityScopes {
    fun scopeFor(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
