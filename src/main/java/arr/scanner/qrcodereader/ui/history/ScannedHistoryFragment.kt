/*
 * Shows the Scanned history tab. onViewCreated binds ScannedHistoryViewModel to the layout and
 * observes action events and UI state with ScannedHistoryObserver in modes 0 and 1. It also starts
 * a collection job on the IO dispatcher. The export path is two-step: requestAll and selectedList
 * are stored before asking for permission, and a granted result for code 132 runs the text export
 * or the selection export, while a denial shows a toast. The many delegated properties are extra
 * names over requestAll, selectedList, sortOrder, attachedContext and filterText, so writes
 * through any alias change the shared field.
 */
package arr.scanner.qrcodereader.ui.history

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import arr.scanner.qrcodereader.R
import app.ui.binding.ScannedHistoryBinding
import androidx.lifecycle.lifecycleScope
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.history.ScannedHistoryViewModel
import app.history.ScannedHistoryTextExportTask
import app.history.scannedHistoryCollectJob
import app.history.ScannedHistoryExportTask
import app.history.ScannedHistoryListHandler as ScannedHistoryObserver
import state.HistoryState

class ScannedHistoryFragment : BaseFragment<ScannedHistoryBinding>(
    ScannedHistoryBinding::inflate
) {
    /**
     * Created lazily by Koin on first access.
     */
    val viewModel: ScannedHistoryViewModel by viewModel()

    /**
     * True routes a granted permission to loadAll; false routes it to loadFiltered.
     */
    var requestAll = false
    var selectedList: List<*>? = null
    var historyList: List<*>? = null
    var attachedContext: Context? = null

    /**
     * Skips the export while selectedList is null, so pendingList or qrListForShare must be set
     * first.
     */
    fun loadFiltered() {
        if (selectedList != null) {
            lifecycleScope.launch(Dispatchers.IO) { ScannedHistoryExportTask(this@ScannedHistoryFragment).execute() }
        }
    }

    /**
     * Always launches the text export, with no null check.
     */
    fun loadAll() {
        lifecycleScope.launch(Dispatchers.IO) { ScannedHistoryTextExportTask(this@ScannedHistoryFragment).execute() }
    }

    var filterText: String = ""
    var sortOrder: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        // Only code 132 is handled here; an empty grantResults array counts as denied.
        if (requestCode == 132) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestAll) loadAll() else {

                    loadFiltered()
                }
            } else {
                // No toast is shown when the fragment has no activity.
                activity?.let {
                    Toast.makeText(
                        it, R.string.permission_denied_message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Tells HistoryState.hasItemsListener whether this tab has rows: null or empty gives false,
     * and five rows give true.
     */
    override fun onResume() {
        super.onResume()
        val list = viewModel.uiState.value as List<*>?
        Log.d("onResume", "Scanned${list?.size}")
        val listener = HistoryState.hasItemsListener
        if (listener != null) {
            val list1 = viewModel.uiState.value as List<*>?
            listener.invoke(list1 != null && list1.size > 0)
        }



    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so LiveData-bound views in the layout refresh on their own.
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)

        // Observers are bound to viewLifecycleOwner and are dropped with the view; the collection
        // job uses the fragment's scope instead.
        viewModel.actionEvent.observe(viewLifecycleOwner, ScannedHistoryObserver(this, 0)::invoke)

        lifecycleScope.launch(Dispatchers.IO) { scannedHistoryCollectJob(this@ScannedHistoryFragment) }

        viewModel.uiState.observe(viewLifecycleOwner, ScannedHistoryObserver(this, 1)::invoke)


    }

    /** The export state kept over a storage permission request, under the sheets' names. */
    var textMode by this::requestAll
    var isTextShare by this::requestAll
    /**
     * Unchecked cast over selectedList; assigning a list here lets loadFiltered proceed.
     */
    @Suppress("UNCHECKED_CAST")
    var pendingList: List<arr.scanner.qrcodereader.model.MyQrModel>?
        get() = selectedList as List<arr.scanner.qrcodereader.model.MyQrModel>?
        set(value) { selectedList = value }
    var qrListForShare by this::pendingList
    /**
     * Backed by sortOrder, with a null assignment stored as "".
     */
    var selectedDate: String?
        get() = sortOrder
        set(value) { sortOrder = value ?: "" }
    var editableType by this::selectedDate
    var contextRef by this::attachedContext
    var shareContext by this::attachedContext
    var appContext by this::attachedContext
    var exportText by this::filterText
    var scannedData by this::filterText
    /**
     * saveFile and shareScannedList both forward to loadFiltered; shareFile and shareScannedText
     * both forward to loadAll.
     */
    fun saveFile() = loadFiltered()
    fun shareScannedList() = loadFiltered()
    fun shareFile() = loadAll()
    fun shareScannedText() = loadAll()
    fun isClickBlocked() = isRapidClick()
    /**
     * Read from the view model on each access rather than stored here.
     */
    val isSelectionMode get() = viewModel.selectionState.isSelectionMode

    /** The selected rows of both tabs (the selected-rows flow). */
    var cachedList: List<arr.scanner.qrcodereader.model.MyQrModel>? = null

    companion object {
        /**
         * Static on the JVM and shared by every instance.
         */
        @JvmField var initialCount = 0
    }
}
