// Stand-in for the Object that ViewDataBinding.setVariable takes (R8 renamed in the bindings'
// signatures): any item a layout variable can hold.
package itemmodel

typealias BindableItem = Any
