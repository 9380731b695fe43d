// Stand-in for androidx.viewbinding.ViewBinding under the name R8 gave it: the generated
// bindings implement it; it is the served ViewBinding.
package viewbinding

import androidx.viewbinding.ViewBinding

interface LayoutBinding : ViewBinding
