// Stand-in for androidx.databinding.DataBindingUtil.inflate (databinding-runtime is not served)
// under the name R8 gave it: like the generated binder mapper, it finds the binding class of the
// layout by the layout's name and inflates it.
package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.CreatedHistoryBinding
import app.ui.binding.HistoryBinding
import app.ui.binding.ScannedHistoryBinding

object BindingUtil {
    @JvmStatic fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): ViewBinding =
        when (val name = inflater.context.resources.getResourceEntryName(layoutId)) {
            "fragment_history" -> HistoryBinding.inflate(inflater, parent, attachToParent)
            "fragment_scanned_history" -> ScannedHistoryBinding.inflate(inflater, parent, attachToParent)
            "fragment_created_history" -> CreatedHistoryBinding.inflate(inflater, parent, attachToParent)
            else -> throw IllegalArgumentException("No data binding for layout $name")
        }
}
