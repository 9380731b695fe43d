/*
 * Adapter row model for a titled toggle, bound to text_with_toggle_button, with its state.
 */
package ui

import adapter.AdapterItem
import app.history.HistoryItemAction
import arr.scanner.qrcodereader.R

class ToggleItem(
    val title: String,
    val checked: Boolean,
    val onClick: HistoryItemAction
) : AdapterItem {
    override val layoutRes: Int
        get() = R.layout.text_with_toggle_button

    override val viewType: Int
        get() = 0

}
