// Stand-in for R8's renamed lifecycle-viewmodel-ktx accessors: e(vm) = vm.viewModelScope; d(owner) =
// the owner's ViewModelStore.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object V_2 {
    fun e(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
    fun d(owner: ViewModelStoreOwner): ViewModelStore = owner.viewModelStore
}
