// Stand-ins for data binding's generated listener classes (androidx.databinding.generated
// .callback, R8 renamed): a click on the view is handed to the binding with the id of the
// expression it belongs to.
package callback

import android.view.View

/** OnClickListener.Listener: the binding's dispatch of a click by expression id. */
interface BindingContract {
    fun onClick(i: Int)
}

/** OnClickListener: hands a click to [listener] with [sourceId]. */
class BindingClickListener(private val listener: BindingContract, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(v: View?) = listener.onClick(sourceId)
}

/** OnLongClickListener.Listener as a binding marks itself; it declares no long-press expression. */
interface BindingMarker

/** OnLongClickListener for a binding without a long-press expression: the press is not consumed. */
class BindingLongClickListener(private val listener: BindingMarker) : View.OnLongClickListener {
    /**
     * Always false here; the generated listener asks its binding.
     */
    override fun onLongClick(v: View?): Boolean = false
}
