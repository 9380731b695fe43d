// Stand-in for lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope, which R8 moved into this
// holder: scopeOf hands on to the served lifecycleScope.
package lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object ScopeProvider {
    @JvmStatic fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
}
