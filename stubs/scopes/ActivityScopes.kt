// Stand-in for privacy-sandbox's CoroutineAdapter.asListenableFuture (R8 renamed): a future that
// completes with the Deferred's value or failure.
package scopes

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Deferred

object ActivityScopes {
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
