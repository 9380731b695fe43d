// Stand-in for R8's outlined androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope
// (lifecycle-runtime-ktx): the owner's lifecycle coroutine scope.
package scopes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object ActivityScopes {
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
