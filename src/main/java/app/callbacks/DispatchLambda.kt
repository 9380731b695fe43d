package app.callbacks

import android.util.Log
import com.google.android.gms.tasks.Task

/** Remote-config completion callbacks; kind 16 is the splash screen's, which only records it. */
class DispatchLambda(private val target: Any, private val kind: Int) : (Task<Boolean?>?) -> Unit {
    override fun invoke(task: Task<Boolean?>?) {
        if (kind == 16) Log.d("Splash", "remote config fetched: ${task?.isSuccessful}")
    }
}
