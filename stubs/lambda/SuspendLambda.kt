// Stand-in for the stdlib's internal kotlin.coroutines.jvm.internal.SuspendLambda, the base of a
// compiled suspend lambda: create() makes a fresh copy for a call, invokeSuspend runs its body on
// each resume and the result goes on to the completion (as continuations.ContinuationImpl does).
package lambda

import continuation.Continuation2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import results.Failure

abstract class SuspendLambda(val arity: Int, private val completion: Continuation2?) : Continuation2 {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(value: Any?, completion: Continuation2): Continuation2

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.fold({ it }, { Failure(it) }))
        } catch (e: Throwable) {
            completion?.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion?.resumeWith(Result.success(outcome))
    }
}
