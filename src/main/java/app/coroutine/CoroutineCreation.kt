package app.coroutine

import continuations.ContinuationImplWithContext
import continuations.CreateFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a new [Continuation] for this suspend lambda, bound to the given [receiver]
 * and [completion].
 *
 * If this is a [CreateFunction], its `create()` is used. Otherwise a fresh instance is
 * constructed based on whether the [completion]'s context is an [EmptyCoroutineContext]
 * or not.
 */
@Suppress("UNCHECKED_CAST")
fun (Function2<Continuation<Any?>?, Any?, Any>).createCoroutine(
    receiver: Any?,
    completion: Continuation<Any?>
): Continuation<Any?> =
    if (this is CreateFunction) {
        (this as CreateFunction).create(receiver, completion)
    } else {
        // The context is read once and used for both the check and the constructor.
        val context = completion.context
        // This is an identity check, so only the EmptyCoroutineContext singleton selects the
        // restricted form.
        if (context === EmptyCoroutineContext) {
            RestrictedSuspendLambda(
                block = this as Function2<Any?, Continuation<Any?>, Any?>,
                receiver = receiver,
                completion = completion
            )
        } else {
            // Any other context, including one that is otherwise empty, is handed on explicitly.
            SuspendLambdaWithContext(
                block = this as Function2<Any?, Continuation<Any?>, Any?>,
                receiver = receiver,
                completion = completion,
                context = context
            )
        }
    }

/**
 * Returns the intercepted continuation when this is a [ContinuationImplWithContext]
 * that provides one; otherwise returns this unchanged.
 */
fun (Continuation<Any?>).interceptContinuation(): Continuation<Any?> =
    (this as? ContinuationImplWithContext)?.intercepted() ?: this

/**
 * Invokes a three-parameter suspend lambda with the given [receiver] and [param],
 * using [completion] as the continuation.
 *
 * The completion is wrapped in a [ReceiverCompletion] when its context is
 * [EmptyCoroutineContext], otherwise in a [ReceiverContextCompletion].
 */
@Suppress("UNCHECKED_CAST")
fun (Function3<Any?, Any?, Continuation<Any?>?, Any?>).callWithReceiver(
    receiver: Any?,
    param: Any?,
    completion: Continuation<Any?>
): Any? {
    val context = completion.context
    // This applies the same identity test as createCoroutine, so a lambda and its completion
    // wrapper pick matching kinds.
    val continuation = if (context === EmptyCoroutineContext) {
        ReceiverCompletion(completion)
    } else {
        ReceiverContextCompletion(completion, context)
    }
    // The lambda receives the wrapper, never the raw completion. The cast only narrows the
    // continuation parameter to non-null.
    return (this as Function3<Any?, Any?, Continuation<Any?>, Any?>).invoke(receiver, param, continuation)
}
