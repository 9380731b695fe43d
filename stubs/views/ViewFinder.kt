// Stand-in for androidx.viewbinding.ViewBindings (R8 renamed, id first): the generated bindings'
// child lookup, handed on to the served ViewBindings.findChildViewById.
package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
