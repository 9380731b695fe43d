// Stand-in for R8's outlined androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope
// (lifecycle-runtime-ktx), as the top-level function the result screen calls.
package app.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

fun scopeFor(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
