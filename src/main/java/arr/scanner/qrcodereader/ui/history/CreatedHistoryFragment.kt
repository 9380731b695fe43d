/*
 * Shows the Created history tab. onViewCreated binds CreatedHistoryViewModel to the layout and
 * observes its action events and UI state with CreatedHistoryObserver in modes 0 and 1. It also
 * starts a collector coroutine on the IO dispatcher. Export works in two steps: requestAll and
 * selectedList are set first, then a granted result for request code 132 runs the text export
 * (loadAll) or the CSV export (loadFiltered), and a denial shows a toast. The delegated properties
 * near the end are extra names over the same few backing fields, so writing any alias changes the
 * shared field.
 */
package arr.scanner.qrcodereader.ui.history

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import arr.scanner.qrcodereader.R
import app.ui.binding.CreatedHistoryBinding
import androidx.lifecycle.lifecycleScope
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.history.CreatedHistoryCollector
import app.history.CreatedHistoryClickHandler as CreatedHistoryObserver
import app.history.CreatedHistoryViewModel
import app.history.ExportCsvFile
import app.history.ExportTextFile
import state.HistoryState

class CreatedHistoryFragment : BaseFragment<CreatedHistoryBinding>(
    CreatedHistoryBinding::inflate
) {

    /**
     * Koin resolves this lazily on first access, so the first read in onViewCreated creates it.
     */
    val viewModel: CreatedHistoryViewModel by viewModel()
    /**
     * Chooses the export once permission is granted: true runs loadAll, false runs loadFiltered.
     */
    var requestAll = false
    var selectedList: List<*>? = null
    var historyList: List<*>? = null
    var attachedContext: Context? = null

    /**
     * Does nothing while selectedList is null, so the selection must be stored before the
     * permission result arrives; the export coroutine runs on IO and is handed this fragment.
     */
    fun loadFiltered() {
        if (selectedList != null) {
            lifecycleScope.launch(Dispatchers.IO) { ExportCsvFile(this@CreatedHistoryFragment).run() }
        }
    }

    /**
     * Unlike loadFiltered, this has no null check and always launches the text export.
     */
    fun loadAll() {
        lifecycleScope.launch(Dispatchers.IO) { ExportTextFile(this@CreatedHistoryFragment).run() }
    }

    /**
     * Both stay non-null; the fileTitle alias turns a null assignment into an empty string.
     */
    var filterText: String = ""
    var sortOrder: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        // Other request codes only reach super; an empty grantResults array, as from a cancelled
        // dialog, counts as a denial.
        if (requestCode == 132) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestAll) loadAll() else {

                    loadFiltered()
                }
            } else {
                // The toast is skipped when the fragment is no longer attached to an activity.
                activity?.let {
                    Toast.makeText(
                        it, R.string.permission_denied_message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Reports whether the tab has rows to HistoryState.hasItemsListener: for example, a three-row
     * list passes true, and a null or empty list passes false.
     */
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
        // The lifecycle owner lets LiveData expressions in the layout update on their own.
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)

        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed, while the collector runs in the fragment's own scope.
        viewModel.actionEvent.observe(viewLifecycleOwner, CreatedHistoryObserver(this, 0)::invoke)

        lifecycleScope.launch(Dispatchers.IO) { CreatedHistoryCollector(this@CreatedHistoryFragment).execute() }

        viewModel.uiState.observe(viewLifecycleOwner, CreatedHistoryObserver(this, 1)::invoke)


    }

    /** The export state kept over a storage permission request, under the sheets' names. */
    var isTextShare by this::requestAll
    /**
     * The getter casts selectedList unchecked, and the setter writes to it, so assigning here
     * enables loadFiltered.
     */
    @Suppress("UNCHECKED_CAST")
    var history: List<arr.scanner.qrcodereader.model.MyQrModel>?
        get() = selectedList as List<arr.scanner.qrcodereader.model.MyQrModel>?
        set(value) { selectedList = value }
    var qrList by this::history
    /**
     * Reads and writes sortOrder, storing null as "".
     */
    var fileTitle: String?
        get() = sortOrder
        set(value) { sortOrder = value ?: "" }
    var fileName by this::sortOrder
    var viewContext by this::attachedContext
    var mContext by this::attachedContext
    var textToShare by this::filterText
    var text by this::filterText
    fun shareCsv() = loadFiltered()
    fun shareText() = loadAll()
    /**
     * True only when cachedList holds at least one row.
     */
    fun hasSelection() = !cachedList.isNullOrEmpty()
    fun isClickBlocked() = isRapidClick()

    /** The selected rows of both tabs (the selected-rows flow). */
    var cachedList: List<arr.scanner.qrcodereader.model.MyQrModel>? = null

    companion object {
        /**
         * A JVM static field, so every instance shares the same value.
         */
        @JvmField var initialCount = 0
    }
}
