// Stand-in for androidx.lifecycle.LifecycleOwner as data binding's lifecycle-owner hook names it
// (R8 renamed): the owner whose lifecycle bound data follows.
package owner

import androidx.lifecycle.LifecycleOwner

interface BindingOwner : LifecycleOwner
