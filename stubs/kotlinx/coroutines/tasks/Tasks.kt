// Stand-in for kotlinx-coroutines-play-services' Task.await(), which the build does not carry.
// Suspends on the served com.google.android.gms.tasks.Task until it completes.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        val e = exception
        if (e != null) throw e
        if (isCanceled) throw java.util.concurrent.CancellationException("Task $this was cancelled")
        return result
    }
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(Runnable::run) { task ->
            val e = task.exception
            when {
                e != null -> cont.resumeWithException(e)
                task.isCanceled -> cont.cancel()
                else -> cont.resume(task.result)
            }
        }
    }
}
