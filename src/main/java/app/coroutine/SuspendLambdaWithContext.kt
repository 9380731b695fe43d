package app.coroutine

import continuations.ContinuationImplWithContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import results.throwOnFailure

/**
 * Continuation that runs [block] with [receiver] when the completion carries a
 * context other than [kotlin.coroutines.EmptyCoroutineContext].
 */
internal class SuspendLambdaWithContext(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : ContinuationImplWithContext(completion!!, context) {

    /**
     * Same steps as the restricted form: 0 not started, 1 awaiting the block's result, 2 done.
     * Resuming after step 2 throws.
     */
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                // The receiver is passed first and this continuation second. If the block
                // completes without suspending, its value goes straight back to the caller.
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
