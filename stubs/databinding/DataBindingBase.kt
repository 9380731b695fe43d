// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): holds
// the bound root view and the lifecycle owner; the binding classes find their views themselves, or
// through mapBindings, and a generated-style binding observes one LiveData field (slot 0) and
// rebinds when it changes.
package databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

/**
 * localFieldCount and bindingComponent go unused; ViewDataBinding sizes its field observers by the
 * first and keeps the second.
 */
abstract class DataBindingBase(private val rootView: View, localFieldCount: Int, bindingComponent: Any?) : ViewBinding {
    private var owner: LifecycleOwner? = null
    private var observed: LiveData<*>? = null
    private val fieldObserver = Observer<Any?> { if (onFieldChange(0, 0, observed)) requestRebind() }

    /** As ViewDataBinding: the owner whose lifecycle the bound LiveData follow. */
    open fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        owner = lifecycleOwner
        // A field registered before the owner was known starts to be observed now.
        observed?.let { it.removeObserver(fieldObserver); if (lifecycleOwner != null) it.observe(lifecycleOwner, fieldObserver) }
    }
    fun getLifecycleOwner(): LifecycleOwner? = owner
    /** The same owner in property form, as Kotlin callers write it. */
    var lifecycleOwner: LifecycleOwner?
        @JvmName("lifecycleOwnerOf") get() = owner
        @JvmName("lifecycleOwnerTo") set(value) { setLifecycleOwner(value) }

    override fun getRoot(): View = rootView

    /** Field slot 0 observes [liveData] (none for null), replacing what it observed before. */
    protected fun updateLiveDataRegistration(liveData: LiveData<*>?): Boolean {
        if (observed === liveData) return false
        observed?.removeObserver(fieldObserver)
        observed = liveData
        owner?.let { liveData?.observe(it, fieldObserver) }
        return true
    }

    /** The generated binding's expressions; a binding without any has nothing to run. */
    open fun executeBindings() {}

    /** True while the generated binding has dirty flags left. */
    open fun hasPendingBindings(): Boolean = false

    /** A watched field changed; true when the binding must rebind. */
    open fun onFieldChange(localFieldId: Int, fieldId: Int, value: Any?): Boolean = false

    open fun onLifecycleOwnerChanged(owner: LifecycleOwner?): Boolean = false

    /** Sets the layout's variable; false when the binding has no such variable. */
    open fun setVariable(value: Any?): Boolean = false

    /** Marks every expression dirty in the generated binding; here it rebinds. */
    open fun invalidateAll() = requestRebind()

    /** Bindings are run at once (the real one waits for the next frame). */
    fun requestRebind() = executeBindings()
    open fun executePendingBindings() { if (hasPendingBindings()) executeBindings() }
    /** BaseObservable's property callbacks: none are registered in this build. */
    fun notifyPropertyChanged(fieldId: Int) {}
    fun notifyChange(fieldId: Int) {}
    /** Ties the root view to this binding, as ViewDataBinding's root tag does. */
    fun setRootTag(view: View) { view.setTag(this) }

    companion object {
        /**
         * As ViewDataBinding.mapBindings: slot 0 is [root], a view tagged "binding_N" goes to slot
         * N, and a view whose id [viewsWithIds] maps goes to that slot.
         */
        @JvmStatic
        fun mapBindings(root: View, numBindings: Int, viewsWithIds: SparseIntArray?): Array<Any?> {
            val bindings = arrayOfNulls<Any>(numBindings)
            fun visit(view: View) {
                val tag = view.tag
                when {
                    view === root -> bindings[0] = view
                    tag is String && tag.startsWith("binding_") -> bindings[tag.removePrefix("binding_").toInt()] = view
                    viewsWithIds != null && view.id != View.NO_ID && viewsWithIds.indexOfKey(view.id) >= 0 ->
                        bindings[viewsWithIds.get(view.id)] = view
                }
                if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
            }
            visit(root)
            return bindings
        }
    }
}
