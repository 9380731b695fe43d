/*
 * Named unit of work whose owning queue and next run time are assigned by other code.
 */
package taskrunner

abstract class Task2(
    val name: String,
    val cancelable: Boolean
) {

  abstract fun runOnce(): Long

  var queue: TaskQueue? = null

  var nextExecuteNanoTime: Long = -1L

  final override fun toString(): String = name
}
