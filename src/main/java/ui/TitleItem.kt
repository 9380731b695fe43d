/*
 * Adapter row model for a heading, bound to title_item with its click listener.
 */
package ui

import adapter.AdapterItem
import app.scanresult.ItemClickListener
import arr.scanner.qrcodereader.R

class TitleItem(
    val title: String,
    val onClick: ItemClickListener
) : AdapterItem {
    override val layoutRes: Int
        get() = R.layout.title_item

    override val viewType: Int
        get() = 0
}
