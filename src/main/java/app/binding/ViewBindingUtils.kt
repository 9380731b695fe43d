package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** The generated bindings' child lookup, with the id first. */
object ViewBindingUtils {
    @JvmStatic
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
