// Stand-in for the renamed androidx.viewbinding.ViewBinding that the first commit's Java bindings
// implement: it is that interface (getRoot), handed on to the served one.
package viewbinding

interface LayoutBinding : androidx.viewbinding.ViewBinding
