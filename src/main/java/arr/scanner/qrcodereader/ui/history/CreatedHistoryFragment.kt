package arr.scanner.qrcodereader.ui.history

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import arr.scanner.qrcodereader.R
import app.ui.binding.CreatedHistoryBinding
import extensions.LifecycleExtensions
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.history.CreatedHistoryCollector
import qrhistory.CreatedHistoryObserver
import app.history.CreatedHistoryViewModel
import app.history.ExportCsvFile
import app.history.ExportTextFile
import state.HistoryState

class CreatedHistoryFragment : BaseFragment<CreatedHistoryBinding>(
    CreatedHistoryBinding::inflate
) {

    val viewModel: CreatedHistoryViewModel by viewModel()
    var requestAll = false
    var selectedList: List<*>? = null
    var historyList: List<*>? = null
    var attachedContext: Context? = null

    fun loadFiltered() {
        if (selectedList != null) {
            LifecycleExtensions.scopeOf(this).launch(Dispatchers.IO, block = ExportCsvFile(this, null))
        }
    }

    fun loadAll() {
        LifecycleExtensions.scopeOf(this).launch(Dispatchers.IO, block = ExportTextFile(this, null))
    }

    var filterText: String = ""
    var sortOrder: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        if (requestCode == 132) {
            if (grantResults.size > 0 && grantResults[0] == 0) {

                if (requestAll) loadAll() else {

                    loadFiltered()
                }
            } else {
                activity?.let {
                    Toast.makeText(
                        it, R.string.permission_denied_message, (0)
                    ).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val list = viewModel.uiState.value as List<*>?
        Log.d("onResume", "Create${list?.size}")
        val listener = HistoryState.hasItemsListener
        if (listener != null) {
            val list1 = viewModel.uiState.value as List<*>?
            listener.invoke(list1 != null && list1.size > 0)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)

        viewModel.actionEvent.observe(viewLifecycleOwner, CreatedHistoryObserver(this, 0))

        LifecycleExtensions.scopeOf(this).launch(Dispatchers.IO, block = CreatedHistoryCollector(this, null))

        viewModel.uiState.observe(viewLifecycleOwner, CreatedHistoryObserver(this, 1))


    }

}
