// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): holds
// the bound root view and the lifecycle owner; the binding classes find their views themselves.
package databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class DataBindingBase(private val rootView: View, localFieldCount: Int, bindingComponent: Any?) : ViewBinding {
    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView
}
