// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): holds
// the bound root view and the lifecycle owner, maps a layout's views to binding slots
// (mapBindings), and runs a binding's pending expressions on the root view's next frame
// (requestRebind / executePendingBindings).
package databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.util.WeakHashMap
import owner.BindingOwner

abstract class DataBindingBase(private val rootView: View, localFieldCount: Int, bindingComponent: Any?) : ViewBinding {
    private var owner: LifecycleOwner? = null
    private var rebindPosted = false

    /** As ViewDataBinding: the owner whose lifecycle the bound LiveData follow. */
    open fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) { owner = lifecycleOwner }
    fun getLifecycleOwner(): LifecycleOwner? = owner
    /** The same owner in property form, as Kotlin callers write it. */
    var lifecycleOwner: LifecycleOwner?
        @JvmName("lifecycleOwnerOf") get() = owner
        @JvmName("lifecycleOwnerTo") set(value) { setLifecycleOwner(value) }

    override fun getRoot(): View = rootView

    /** The generated binding's expressions; a binding without any has nothing to run. */
    open fun executeBindings() {}

    /** True while the generated binding has dirty flags left. */
    open fun hasPendingBindings(): Boolean = false

    /** A watched field changed; true when the binding must rebind. */
    open fun onFieldChange(localFieldId: Int, fieldId: Int, value: Any?): Boolean = false

    open fun onLifecycleOwnerChanged(owner: BindingOwner?): Boolean = false

    /** Sets the layout's variable; false when the binding has no such variable. */
    open fun setVariable(value: Any?): Boolean = false

    /** Marks every expression dirty in the generated binding; here it schedules the rebind. */
    open fun invalidateAll() = requestRebind()

    /** BaseObservable.notifyPropertyChanged: no property callbacks are registered in this build. */
    fun notifyChange(fieldId: Int) {}

    /** Ties the root view to this binding, as ViewDataBinding's root tag does. */
    fun setRootTag(view: View) {
        bindings[view] = this
    }

    /** Runs the pending expressions on the root view's next frame (once per frame). */
    fun requestRebind() {
        if (rebindPosted) return
        rebindPosted = true
        rootView.post {
            rebindPosted = false
            executePendingBindings()
        }
    }

    open fun executePendingBindings() {
        if (hasPendingBindings()) executeBindings()
    }

    companion object {
        private val bindings = WeakHashMap<View, DataBindingBase>()

        /** The binding whose root [view] is, or null. */
        @JvmStatic
        fun getBinding(view: View): DataBindingBase? = bindings[view]

        /**
         * As ViewDataBinding.mapBindings: slot 0 is the root; a view tagged "binding_N" goes to slot
         * N, a view whose id [viewsWithIds] maps goes to that slot; other views are skipped.
         */
        @JvmStatic
        fun mapBindings(root: View, numBindings: Int, viewsWithIds: SparseIntArray?): Array<Any?> {
            val slots = arrayOfNulls<Any?>(numBindings)
            fun visit(view: View, isRoot: Boolean) {
                val tag = view.tag as? String
                val index = when {
                    isRoot -> 0
                    tag != null && tag.startsWith("binding_") -> tag.substring(8).toIntOrNull() ?: -1
                    viewsWithIds != null && view.id != View.NO_ID -> viewsWithIds.get(view.id, -1)
                    else -> -1
                }
                if (index in 0 until numBindings && slots[index] == null) slots[index] = view
                if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), false)
            }
            visit(root, true)
            return slots
        }
    }
}
