/*
 * Singleton whose only behavior is a fixed description naming System.nanoTime().
 */
package time

object SystemTimeSource {
    override fun toString(): String {
        return "TimeSource(System.nanoTime())"
    }
}
