package scan.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a Kotlin function to a task success listener; every kind calls it with the result.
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
                callback(result)
            }
        }
    }

}
