// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): holds
// the bound root view and the lifecycle owner; the binding classes find their views themselves.
package databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class DataBindingBase(private val rootView: View, localFieldCount: Int, bindingComponent: Any?) : ViewBinding {
    private var owner: LifecycleOwner? = null

    /** As ViewDataBinding: the owner whose lifecycle the bound LiveData follow. */
    open fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) { owner = lifecycleOwner }
    fun getLifecycleOwner(): LifecycleOwner? = owner
    /** The same owner in property form, as Kotlin callers write it. */
    var lifecycleOwner: LifecycleOwner?
        @JvmName("lifecycleOwnerOf") get() = owner
        @JvmName("lifecycleOwnerTo") set(value) { setLifecycleOwner(value) }

    override fun getRoot(): View = rootView
}
