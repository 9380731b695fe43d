package app.ui2

import databinding.DataBindingInflater
import adapter.AdapterItem

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class BatchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // List to hold the items to be displayed in the RecyclerView
    private var items: List<AdapterItem>

    // Map to store the association between view types and layout IDs
    private val layoutIds = mutableMapOf<Int, Int>()

    init {
        // Initialize the items list with an empty list
        items = emptyList()
    }

    // Method to get the total number of items in the adapter
    override fun getItemCount(): Int = items.size

    // Method to determine the view type of the item at a given position
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The layout for a view type is recorded here, before RecyclerView asks onCreateViewHolder
        // for that type; the first item seen for each type supplies the layout.
        if (!layoutIds.containsKey(item.viewType())) {
            // Log the view type initialization
            Log.d("--->TAG", "loadBatchData: viewtype ")
            // If two item kinds share one viewType value, only the first one's layoutId is kept.
            layoutIds[item.viewType()] = item.layoutId()
        }
        return item.viewType()
    }

    // Method to bind data to the view holder at a given position
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as BatchViewHolder).bindData(item)
    }

    // Method to create a new view holder for the given view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A viewType that getItemViewType never recorded falls back to layout id 0.
        return BatchViewHolder(
            DataBindingInflater.inflate(
                LayoutInflater.from(parent.context),
                layoutIds[viewType] ?: 0,
                parent,
                false
            )
        )
    }
}
