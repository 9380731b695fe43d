// Stand-in for androidx.viewbinding.ViewBindings.findChildViewById under the name R8 gave it
// (arguments in the recovered order: id first); hands on to the served viewbinding library.
package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    @JvmStatic fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
