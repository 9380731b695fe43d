// Stand-in for R8's renamed lifecycle-viewmodel-ktx accessor: e(vm) = vm.viewModelScope.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object V_2 {
    fun e(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
