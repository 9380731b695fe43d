// Stand-ins for Glide's request-manager tree (R8 renamed): each node knows its parent; a fragment
// node holds the request manager of its fragment once one is made.
package nodes

import com.bumptech.glide.l_2

open class ComponentNode(private val parentNode: ComponentNode? = null) {
    fun parent(): ComponentNode? = parentNode
}

class FragmentNode(parentNode: ComponentNode? = null) : ComponentNode(parentNode) {
    var requestManager: l_2? = null
}
