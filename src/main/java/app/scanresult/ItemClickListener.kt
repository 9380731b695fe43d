package app.scanresult

import events.ActionEvent
import events.ClickedContent

/** A tap on an action row: the row's label goes to the screen as a one-shot click event. */
class ItemClickListener(private val viewModel: ScanResultViewModel) : (String) -> Unit {
    override fun invoke(title: String) {
        // The label must equal one of the string resources the result screen matches, or the tap
        // does nothing.
        viewModel.actions.emit(ActionEvent(ClickedContent(title)))
    }
}
