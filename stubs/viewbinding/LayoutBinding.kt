// Stand-in for R8's renamed androidx.viewbinding.ViewBinding (the served interface): a binding
// with a root view.
package viewbinding

interface LayoutBinding : androidx.viewbinding.ViewBinding
