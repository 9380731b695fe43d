// Stand-ins for Glide's request-manager tree (R8 renamed): each node knows its context and parent;
// a fragment node holds the request manager of its fragment once one is made; a node makes a new
// request manager (com.bumptech.glide.l_2, Glide.with's result) over its context.
package nodes

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.l_2
import tracker.NoOpTracker

open class ComponentNode(val context: Context, private val parentNode: ComponentNode? = null) {
    fun parent(): ComponentNode? = parentNode

    /** A request manager with no descendant managers ([treeNode] has none). */
    fun newRequestManager(@Suppress("UNUSED_PARAMETER") treeNode: NoOpTracker): l_2 = l_2(Glide.get(context), context)
}

class FragmentNode(context: Context, parentNode: ComponentNode? = null) : ComponentNode(context, parentNode) {
    var requestManager: l_2? = null
}
