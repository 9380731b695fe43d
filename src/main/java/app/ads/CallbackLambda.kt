/*
 * Adapts an optional no-argument callback to a Unit-taking function; null does nothing.
 */
package app.ads

internal class CallbackLambda(private val callback: (() -> Unit)?) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        callback?.invoke()
    }
}
