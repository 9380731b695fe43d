/*
 * Shows a history tab's mixed list. Assigning items stores the list and redraws all rows.
 * getItemViewType tells headers (0) from everything else (1), onCreateViewHolder picks the header
 * or code layout from that number, and onBindViewHolder fills the row and wires its clicks to the
 * lambdas the item carries.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import arr.scanner.qrcodereader.R

/**
 * The rows of a history tab: [HistoryHeaderItem] date headers (view type 0) and [HistoryQrItem]
 * codes (view type 1), in the order the view model built them.
 */
class HistoryListAdapter : RecyclerView.Adapter<HistoryListAdapter.Holder>() {
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn, since no difference between the old and new list is computed.
            notifyDataSetChanged()
        }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is HistoryHeaderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_history_header else R.layout.item_history_qr
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is HistoryHeaderItem -> {
                view.findViewById<TextView>(R.id.historyHeaderDate)!!.text = item.text
                view.findViewById<View>(R.id.historyHeaderMore)!!.setOnClickListener { item.action(item.text) }
            }
            is HistoryQrItem -> {
                val model = item.qrModel
                view.findViewById<TextView>(R.id.historyItemName)!!.text = model.editableType
                view.findViewById<TextView>(R.id.historyItemText)!!.text = model.showData
                // Set both ways so a recycled view does not keep the previous row's mark; only
                // isSelected equal to 1 shows it.
                view.findViewById<View>(R.id.historyItemSelected)!!.visibility =
                    if (model.isSelected == 1) View.VISIBLE else View.GONE
                view.findViewById<ImageView>(R.id.historyItemFav)!!.apply {
                    setImageResource(if (model.isFav == 1) R.drawable.ic_like_selected else R.drawable.ic_like_unselected)
                    setOnClickListener { item.onFavClick(model) }
                }
                view.findViewById<View>(R.id.historyItemMore)!!.setOnClickListener { item.onMoreClick(model) }
                view.setOnClickListener { item.onClick(model) }
                // Returning true consumes the long press, so the row's plain click does not also
                // fire.
                view.setOnLongClickListener { item.onShare(model); true }
            }
        }
    }
}
