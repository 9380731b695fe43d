package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import arr.scanner.qrcodereader.R
import ui.TitleItem

/**
 * The list binding the layouts use (`items` on a RecyclerView): rows are inflated from each item's
 * layout and bound by the item's kind.
 */
object ListBindingAdapter {
    @JvmStatic
    fun setItems(recyclerView: RecyclerView, items: List<AdapterItem>?) {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = recyclerView.adapter as? ItemListAdapter ?: ItemListAdapter().also { recyclerView.adapter = it }
        adapter.submit(items ?: emptyList())
    }

    class ItemListAdapter : RecyclerView.Adapter<ItemHolder>() {
        private var items: List<AdapterItem> = emptyList()

        fun submit(list: List<AdapterItem>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) = holder.bind(items[position])
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: AdapterItem) {
            when (item) {
                is TitleItem -> {
                    itemView.findViewById<TextView>(R.id.title)!!.text = item.title
                    itemView.setOnClickListener { item.onClick(item.title) }
                }
            }
        }
    }
}
