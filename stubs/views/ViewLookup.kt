// Stand-in for R8's renamed androidx.viewbinding.ViewBindings.findChildViewById, called here as
// (id, root): hands on to the served ViewBindings with the arguments in its order.
package views

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
