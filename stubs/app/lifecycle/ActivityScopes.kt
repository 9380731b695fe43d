// Stand-in for R8's outlined androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope
// (lifecycle-runtime-ktx), under the name the result loader calls.
package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object ActivityScopes {
    fun scopeFor(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
