/*
 * Turns a click on any view into an ActionEvent wrapping that view, emitted on the
 * ScanResultViewModel's actions; both action branches emit the same event.
 */
package app.ui.binding

import android.view.View
import app.scanresult.ScanResultViewModel
import events.ActionEvent
import events.ClickedView

class ViewClickListener(public val action: Int) : View.OnClickListener {

    /**
     * This must be assigned before the first click, since reading an unset lateinit throws.
     */
    public lateinit var viewModel: ScanResultViewModel

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                viewModel.actions.emit(ActionEvent(ClickedView(view)))
            }
            else -> {
                viewModel.actions.emit(ActionEvent(ClickedView(view)))
            }
        }
    }
}
