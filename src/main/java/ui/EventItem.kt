/*
 * Adapter row model for an event entry, bound to event_item and carrying its click listener.
 */
package ui

import adapter.AdapterItem
import arr.scanner.qrcodereader.R
import belletia.EventClickListener

class EventItem(
    val event: String,
    val name: String,
    val onClick: EventClickListener
) : AdapterItem {
    override val layoutRes: Int
        get() = R.layout.event_item

    /**
     * EventItem, TitleItem and ToggleItem all report view type 0.
     */
    override val viewType: Int
        get() = 0

}
