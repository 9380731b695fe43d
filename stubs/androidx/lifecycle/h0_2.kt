// Stand-in for R8's renamed androidx.lifecycle.ViewModelStoreOwner (h0_2).
package androidx.lifecycle

interface h0_2 : ViewModelStoreOwner
