package scan.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.S0_2

/**
 * Adapts a Kotlin function to a task success listener; kinds 0 to 2 call it directly.
 */
class TaskSuccessListener(
    val kind: Int,
    val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                callback(result)
            }

            1 -> {
                callback(result)
            }

            2 -> {
                callback(result)
            }

            else -> {
                // Any other kind hands the callback and result to S0_2.a instead.
                S0_2.a(callback, result)
            }
        }
    }

}
