package viewholder

import androidx.recyclerview.widget.RecyclerView
import arr.scanner.qrcodereader.model.LanguageModel
import binding.LanguageItemBinding

/** Shows one language; a tap selects it and hands the model to the callback. */
class LanguageViewHolder(private val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindData(model: LanguageModel, callback: (LanguageModel) -> Unit) {
        binding.flagImage.setImageResource(model.flagIcon)
        binding.languageName.text = model.languageName
        binding.selectedButton.isChecked = model.isSelected
        // The row and the radio button both report the tap. The holder never changes isSelected
        // itself, so the check moves only when the callback updates models and rebinds.
        binding.root.setOnClickListener { callback(model) }
        binding.selectedButton.setOnClickListener { callback(model) }
    }
}
