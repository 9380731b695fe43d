/*
 * A no-argument function that does nothing, for callback parameters that need no action.
 */
package app.favourite

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
