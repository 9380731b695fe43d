/*
 * A callback that clears the FlagStore flag for kind 0 and does nothing for other kinds; the
 * companion holds shared instances.
 */
package batch

import app.consent.FlagStore

class ResetFlagLambda(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> FlagStore.setFlag(false)
            // kinds 1 and 2 do nothing
            1 -> Unit
            else -> Unit
        }
    }

    companion object {
        val ZERO = ResetFlagLambda(0)
        val ONE = ResetFlagLambda(1)
        val TWO = ResetFlagLambda(2)
    }
}
