// Stand-in for the stdlib's internal kotlin.coroutines.jvm.internal.ContinuationImpl under the
// name R8 gave it (a6.c_2): the state of a suspended call, whose invokeSuspend resumes the call
// and whose result goes on to the caller's continuation.
package a6

import Y5.a_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import results.Failure

abstract class c_2(private val completion: a_2<Any?>?) : a_2<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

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
