/*
 * Shows the fragment's card container when mode is 0 and hides it for any other mode. Invoking the
 * object runs update, and a null binding does nothing.
 */
package belletia

import app.ui.binding.BelleTiaBinding
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import app.intent.ViewUtils

class BelleTiaVisibilityAction(
    private val fragment: BelleTiaFragment,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        update()
    }

    fun update() {
        val b = fragment.binding as BelleTiaBinding?

        when (mode) {
            0 -> b?.container?.let(ViewUtils::show)
            else -> b?.container?.let(ViewUtils::hide)
        }
    }
}
