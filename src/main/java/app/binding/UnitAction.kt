/*
 * A do-nothing callback with two shared instances, index 0 and index 1; invoking either has no
 * effect.
 */
package app.binding

class UnitAction(
    val index: Int,
) : () -> Unit {
    companion object {
        @JvmField
        val firstInstance = UnitAction(0)

        @JvmField
        val secondInstance = UnitAction(1)
    }

    override fun invoke() {
        /* no-op */
    }
}
