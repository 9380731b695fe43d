package app.coroutine

import continuations.ContinuationImpl
import kotlin.coroutines.Continuation
import results.throwOnFailure

/**
 * Continuation that runs [block] with [receiver] when the completion's context is
 * [kotlin.coroutines.EmptyCoroutineContext].
 */
internal class RestrictedSuspendLambda(
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    /**
     * Step counter: 0 before the block runs, 1 while waiting for its result, 2 once finished. Any
     * resume after that throws.
     */
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                // If the block suspends, it returns the suspension marker and this object is
                // resumed later at label 1. Otherwise its value is returned now.
                block.invoke(receiver, this)
            }
            // Resumed after the block suspended: hand its result through.
            1 -> {
                label = 2
                result.throwOnFailure()
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
