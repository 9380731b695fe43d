/*
 * Turns a nullable list of AdapterItem into RecyclerView rows. setItems prepares the RecyclerView,
 * ItemListAdapter holds the current list, and ItemHolder fills each inflated row according to
 * whether the item is a TitleItem or a QrResultItem. Each setItems call replaces the whole list
 * and redraws every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import arr.scanner.qrcodereader.R
import ui.QrResultItem
import ui.TitleItem
import android.widget.ImageView

/**
 * The list binding the layouts use (`items` on a RecyclerView): rows are inflated from each item's
 * layout and bound by the item's kind.
 */
object ListBindingAdapter {
    @JvmStatic
    fun setItems(recyclerView: RecyclerView, items: List<AdapterItem>?) {
        // A layout manager already set is kept; only a RecyclerView without one gets a linear
        // list.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter is created once per RecyclerView and reused afterwards, so later bindings
        // only swap its list; an adapter of any other type is replaced.
        val adapter = recyclerView.adapter as? ItemListAdapter ?: ItemListAdapter().also { recyclerView.adapter = it }
        // A null list clears the rows.
        adapter.submit(items ?: emptyList())
    }

    class ItemListAdapter : RecyclerView.Adapter<ItemHolder>() {
        private var items: List<AdapterItem> = emptyList()

        fun submit(list: List<AdapterItem>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * The view type is the layout resource id, so items sharing a layout share recycled
         * holders and onCreateViewHolder inflates viewType directly.
         */
        override fun getItemViewType(position: Int) = items[position].layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) = holder.bind(items[position])
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Texts, visibility and listeners are set on every bind because holders are recycled; each
         * findViewById is asserted non-null, so the item's layout must contain these ids or
         * binding throws.
         */
        fun bind(item: AdapterItem) {
            when (item) {
                is TitleItem -> {
                    itemView.findViewById<TextView>(R.id.title)!!.text = item.title
                    itemView.setOnClickListener { item.onClick(item.title) }
                }
                // A favourite: tap, star, more and long press go to the row's callbacks.
                is QrResultItem -> {
                    val model = item.myQrModel
                    itemView.findViewById<TextView>(R.id.qrResultName)!!.text = model.editableType
                    itemView.findViewById<TextView>(R.id.qrResultText)!!.text = model.showData
                    itemView.findViewById<View>(R.id.qrResultSelected)!!.visibility = if (item.selected) View.VISIBLE else View.GONE
                    itemView.findViewById<ImageView>(R.id.qrResultFav)!!.apply {
                        setImageResource(if (model.isFav == 1) R.drawable.ic_fill_favourite else R.drawable.ic_un_favourite)
                        setOnClickListener { item.onClickFav(model) }
                    }
                    itemView.findViewById<View>(R.id.qrResultMore)!!.setOnClickListener { item.onClickMore(model) }
                    itemView.setOnClickListener { item.onClick(model) }
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    itemView.setOnLongClickListener { item.onClickLong(model); true }
                }
            }
        }
    }
}
