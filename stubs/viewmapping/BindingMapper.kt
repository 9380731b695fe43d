// Stand-in for ViewDataBinding.mapBindings as the Kotlin bindings call it (R8 renamed): the
// layout's views by binding slot.
package viewmapping

import android.util.SparseIntArray
import android.view.View
import databinding.DataBindingBase

object BindingMapper {
    @JvmStatic
    fun mapBindings(root: View, numBindings: Int, viewsWithIds: SparseIntArray?): Array<Any?> =
        DataBindingBase.mapBindings(root, numBindings, viewsWithIds)
}
