/*
 * Shows a saved code's editable name in a list row's title view; bindData runs each time the row
 * is bound.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleItemBinding
import arr.scanner.qrcodereader.model.MyQrModel

/** A row showing a saved code's name. */
class TitleViewHolder(private val binding: TitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindData(model: MyQrModel) {
        binding.title.text = model.editableType ?: model.showData
    }
}
