// Stand-ins for the stdlib's internal coroutine base classes (kotlin.coroutines.jvm.internal
// ContinuationImpl/RestrictedContinuationImpl, CreateFunction = BaseContinuationImpl.create): a
// step machine whose invokeSuspend runs on each resume and whose result goes on to completion.
package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import results.Failure

/**
 * Each resume runs invokeSuspend once, then, unless suspended, resumes completion with its result
 * or throw.
 */
interface CreateFunction {
    fun create(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?>
}

abstract class ContinuationImpl(val completion: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion.context

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val arg = result.fold({ it }, { Failure(it) })
        val outcome = try {
            invokeSuspend(arg)
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            return
        }
        if (outcome === COROUTINE_SUSPENDED) return
        // Completion resumes recursively here; the stdlib unwinds the chain in a loop.
        completion.resumeWith(Result.success(outcome))
    }
}

abstract class ContinuationImplWithContext(
    completion: Continuation<Any?>,
    private val ownContext: CoroutineContext?
) : ContinuationImpl(completion) {
    override val context: CoroutineContext
        get() = ownContext!!

    private var interceptedCache: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        interceptedCache ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { interceptedCache = it }
}
