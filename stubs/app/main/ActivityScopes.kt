// Stand-in for lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope, which R8 moved into this
// holder: lifecycleScope/scopeOf hand on to the served lifecycleScope.
package app.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object ActivityScopes {
    @JvmStatic fun lifecycleScope(owner: LifecycleOwner) = scopeOf(owner)
    @JvmStatic fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
