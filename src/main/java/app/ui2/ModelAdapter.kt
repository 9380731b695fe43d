/*
 * Shows one of two row kinds, fixed by the constructor used: QR models as title rows, or language
 * models as language rows with a callback lambda. The viewType field records the mode, and
 * callback holds the Context or the lambda to match.
 */
package app.ui2

import binding.LanguageItemBinding
import app.ui.binding.TitleItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import arr.scanner.qrcodereader.model.LanguageModel
import arr.scanner.qrcodereader.model.MyQrModel
import viewholder.LanguageViewHolder

class ModelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var items: List<Any>? = null

    private val viewType: Int
    /**
     * Cast back to Context in mode 0 or to the lambda in mode 1, so each must match the viewType
     * set beside it.
     */
    private val callback:Any

    constructor(context: Context, list: ArrayList<MyQrModel>) : super() {
        viewType = 0
        callback = context
        items = list
    }

    constructor(lambda: (LanguageModel) -> Unit) : super() {
        viewType = 1
        callback = lambda
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            // Mode 0 assigns items at construction; mode 1 counts 0 until items is set.
            0 -> items!!.size
            else -> items?.size ?: 0
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 ->  (holder as TitleViewHolder).also {
                it.bindData(items!![position] as MyQrModel)
            }

            else -> items?.let {
                (it[position] as LanguageModel?)?.let { language ->
                    if (holder is LanguageViewHolder) {
                        holder.bindData(language, callback as (LanguageModel) -> Unit)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the adapter's fixed mode, not the viewType parameter, so all rows share one holder
        // type.
        return when (this.viewType) {
            0 -> TitleViewHolder(TitleItemBinding.inflate(LayoutInflater.from(callback as Context), parent, false))
            else -> LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
