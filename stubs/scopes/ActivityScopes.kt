// Stand-in for helpers R8 outlined into one class: androidx.lifecycle.LifecycleOwnerKt
// .getLifecycleScope (lifecycle-runtime-ktx), the owner's lifecycle coroutine scope; and
// privacy-sandbox's CoroutineAdapter.asListenableFuture, a future that completes with the
// Deferred's value or failure.
package scopes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

object ActivityScopes {
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeOf(owner: LifecycleOwner) = owner.lifecycleScope
    @JvmStatic fun lifecycleScopeOf(owner: LifecycleOwner) = owner.lifecycleScope

    @JvmStatic
    fun <T> asFuture(deferred: Deferred<T>): CompletableFuture<T> {
        val future = CompletableFuture<T>()
        deferred.invokeOnCompletion { cause ->
            if (cause != null) future.completeExceptionally(cause)
            else @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class) future.complete(deferred.getCompleted())
        }
        return future
    }
}
