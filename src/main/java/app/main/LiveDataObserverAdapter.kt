/*
 * Wraps a one-argument function as a LiveData Observer that passes each new value to it. Equality
 * and hash follow the wrapped function, so two adapters over the same function count as one
 * observer.
 */
package app.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(
    private val kind: Int,
    private val function: Function1<*, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = when (kind) {
        else -> {
            @Suppress("UNCHECKED_CAST")
            val fn = function as Function1<Any?, Unit>
            fn.invoke(value)
            Unit
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false

    override fun hashCode(): Int = function.hashCode()
}
