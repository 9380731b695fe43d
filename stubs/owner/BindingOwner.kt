// Stand-in for the lifecycle owner R8 renamed in data binding's ViewDataBinding
// (onLifecycleOwnerChanged's parameter): a LifecycleOwner.
package owner

import androidx.lifecycle.LifecycleOwner

interface BindingOwner : LifecycleOwner
