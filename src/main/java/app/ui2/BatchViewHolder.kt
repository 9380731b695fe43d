package app.ui2

import databinding.ItemBinding
import adapter.AdapterItem

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

class BatchViewHolder(private val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    // This function binds the item data to the RecyclerView item layout
    fun bindData(itemViewModel: AdapterItem) {
        // Log a debug message indicating the binding process has started
        Log.d("--->TAG", "loadBatchData: bind ")
        
        // Set the item model to the binding object, which will bind it to the layout
        binding.setModel(itemViewModel)
        
        // Execute any pending bindings to ensure the UI is up to date
        binding.executePendingBindings()
    }
}
