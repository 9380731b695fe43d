// Stand-in for helpers R8 outlined into one class: androidx.lifecycle.LifecycleOwnerKt
// .getLifecycleScope (lifecycle-runtime-ktx), the owner's lifecycle coroutine scope; and
// privacy-sandbox's CoroutineAdapter.asListenableFuture, a future that completes with the
// Deferred's value or failure; and data binding's TextViewBindingAdapter.setText, which sets a
// bound text only when it differs from the shown one.
package scopes

import android.widget.TextView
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
    fun bindText(view: TextView, text: CharSequence?) {
        val old = view.text
        if (text === old || (text == null && old.isEmpty())) return
        // Spanned text is compared by its characters here, while data binding uses equals and so
        // applies span-only changes.
        if (text != null && text.toString() == old.toString()) return
        view.text = text
    }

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
