// Stand-in for androidx.core's continuation OutcomeReceiver (asOutcomeReceiver, R8 renamed): resumes
// the waiting coroutine with the platform's result (Unit for a plain acknowledgement) or its error.
package callbacks

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SaveFileCoroutine<R : Any>(private val continuation: Continuation<*>) : OutcomeReceiver<R, Exception> {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: R) {
        (continuation as Continuation<Any?>).resume(if (result is Int) result else Unit)
    }

    override fun onError(error: Exception) {
        continuation.resumeWithException(error)
    }
}
