// Stand-in for androidx.viewbinding.ViewBindings (R8 renamed, id first, typed): the generated
// bindings' child lookup, handed on to the served ViewBindings.findChildViewById.
package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    @JvmStatic
    fun <T : View> findChildView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
