// Stand-ins for androidx.databinding's DataBindingUtil.inflate (DataBindingInflater) and a bound
// row's ViewDataBinding with its `model` variable (ItemBinding); databinding-runtime is not served.
// The layout is inflated as given; the model is kept on the binding and on the row's root (tag),
// where the row's views read it when the pending bindings run.
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class ItemBinding(root: View) : DataBindingBase(root, 1, null) {
    private var boundModel: Any? = null
    private var pending = false

    fun getModel(): Any? = boundModel

    fun setModel(model: Any?) {
        boundModel = model
        pending = true
    }

    override fun executePendingBindings() {
        if (!pending) return
        pending = false
        root.tag = boundModel
    }
}

object DataBindingInflater {
    @JvmStatic fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): ItemBinding =
        ItemBinding(inflater.inflate(layoutId, parent, attachToParent))
}
