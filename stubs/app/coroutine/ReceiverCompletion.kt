// Stand-ins for the stdlib's wrappers around a completion when a suspend lambda with receiver is
// started directly (createCoroutineFromSuspendFunction): they hand the lambda's result on to the
// completion, the second under the completion's own context.
package app.coroutine

import continuations.ContinuationImpl
import continuations.ContinuationImplWithContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import results.throwOnFailure

class ReceiverCompletion(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    /**
     * Never runs the lambda, unlike the stdlib wrapper, whose first resume calls it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        return result
    }
}

class ReceiverContextCompletion(completion: Continuation<Any?>, context: CoroutineContext) :
    ContinuationImplWithContext(completion, context) {
    override fun invokeSuspend(result: Any?): Any? {
        result.throwOnFailure()
        return result
    }
}
