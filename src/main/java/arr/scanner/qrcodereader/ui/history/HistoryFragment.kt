/*
 * Hosts the Scanned and Created history tabs in a ViewPager2 with a TabLayout, and provides the
 * options menu as a MenuProvider. onViewCreated looks up the views and registers the menu provider
 * for the view lifecycle. After the pager's layout, it attaches the adapter and tab mediator, then
 * starts a collector on IO and registers a page-change callback. Creating the menu resets
 * selection mode, and setSelectionMode switches paging, the overlay view, menu group group_menu1
 * and the sort item. Menu clicks pass two debounce gates before deleting, exporting, sharing or
 * opening a bottom sheet whose jobs and listeners share one Ref. A granted result for code 132
 * resumes a pending text or CSV export.
 */
package arr.scanner.qrcodereader.ui.history

import app.ui2.FragmentPageAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.binding.DetailSheetBinding
import app.ui.binding.HistoryBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.consent.QrCodeUtils
import androidx.lifecycle.lifecycleScope
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import paging.PagerCallback
import app.history.collectHistoryFlow
import app.history.exportCsvTask
import app.history.LoadHistoryCoroutine
import app.history.HistoryPageViewModel
import app.history.saveTextTask
import app.history.QrListActionClick
import app.history.QrListMenuClick
import app.history.loadFilteredItems
import unnamed.ActionLambda as ConfirmCallback
import state.HistoryState
import tasks.FragmentTask
import app.intent.IntentHelper
import app.intent.ViewUtils

class HistoryFragment : BaseFragment<HistoryBinding>(
    HistoryBinding::inflate
), MenuProvider {

    val viewModel: HistoryPageViewModel by viewModel()
    var exportItem: MenuItem? = null

    /**
     * Stays null until onCreateMenu runs, so every menu update below uses safe calls.
     */
    var optionsMenu: Menu? = null

    /**
     * Runs each time the menu is built, so a rebuilt menu always starts outside selection mode
     * with the selection group hidden.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.history_menu, menu)
        optionsMenu = menu
        exportItem = menu.findItem(R.id.export)

        viewModel.refresh()
        viewModel.selectionState.enabled = (false)
        setSelectionMode(false)


    }


    /**
     * In selection mode, swiping between pages is off so the selection stays on one tab,
     * group_menu1 is shown and sort is hidden; leaving it reverses these.
     */
    fun setSelectionMode(enabled: Boolean) {

        if (enabled) {
            pager?.isUserInputEnabled = false
            emptyView?.let { ViewUtils.show(it) }
            viewModel.selectionState.enabled = (true)
            optionsMenu?.setGroupVisible(R.id.group_menu1, true)

            optionsMenu?.findItem(R.id.sort)?.isVisible = false

        } else {
            pager?.isUserInputEnabled = true


            emptyView?.let { ViewUtils.hide(it) }
            // Only this branch touches tabLayout; entering selection mode leaves it as it is.
            tabLayout?.isEnabled = true

            viewModel.selectionState.enabled = (false)
            optionsMenu?.setGroupVisible(R.id.group_menu1, false)
            // Sort is shown only when HistoryState.selectedTab equals the localized Created title;
            // on the Scanned tab it stays hidden.
            optionsMenu?.findItem(R.id.sort)?.isVisible =
                HistoryState.selectedTab == (resources.getString(R.string.history_created))

        }
    }


    /**
     * These views are found in onViewCreated and are null before then.
     */
    var tabLayout: TabLayout? = null
    var pager: ViewPager2? = null
    var emptyView: View? = null
    /**
     * The order must match the adapter's fragment list, because the mediator labels tabs by
     * position.
     */
    var tabTitles: Array<String>? = null
    var currentPage = 0
    var selectedPosition = 0
    var attachedContext: Context? = null
    var filterText: String = ""
    var sortOrder: String = ""

    /**
     * Returning false reports the item as unhandled, which includes clicks dropped by either gate.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        if (isRapidClick()) return false

        // A shared gate closes for 500 ms and is reopened by a main-looper post: a second tap at
        // 200 ms is dropped, while one at 600 ms is accepted if isRapidClick also allows it.
        if (!QrCodeUtils.clickAllowed) return false
        QrCodeUtils.clickAllowed = (false)
        Handler(Looper.getMainLooper()).postDelayed({
            QrCodeUtils.clickAllowed = (true)
        }, 500)


        when (menuItem.itemId) {
            R.id.historyDeleteItem -> {
                activity?.let {
                    val title = getString(R.string.delete)
                    val message = getString(R.string.delete_sel)
                    // The callback runs only when the user confirms the dialog.
                    IntentHelper.showConfirmDialog(it, title, message, ConfirmCallback(this, 27))
                }
            }

            R.id.export -> {

                // Runs the text export directly on IO; no permission check happens on this path.
                lifecycleScope.launch(Dispatchers.IO) { saveTextTask(this@HistoryFragment) }

            }

            // Joins every createdList entry's showData, each followed by a blank line: rows "a"
            // and "b" give "a\n\nb\n\n". If createdList is null, an empty string is shared.
            R.id.markAll -> {

                val builder = StringBuilder()
                createdList?.forEach {
                    builder.append(it.showData).append("\n\n")
                }
                // Selection mode is switched off and the list refreshed before the share sheet
                // opens.
                if (viewModel.selectionState.enabled) {

                    viewModel.selectionState.enabled = (false)
                    viewModel.refresh()

                }
                activity?.let {
                    IntentHelper.shareText(it, builder.toString())
                }

            }

            // Opens a bottom sheet for the pager's current page, with its header hidden;
            // currentItem is null if the pager was not found.
            R.id.sort -> {

                val currentItem = pager?.currentItem
                val sheetB = DetailSheetBinding.inflate(layoutInflater)
                val sheetD = BottomSheetDialog(
                    sheetB.container.context
                )
                sheetD.dismissWithAnimation = (true)
                sheetD.setContentView(sheetB.root)
                ViewUtils.hide(sheetB.gpHeader)

                // shared with the jobs and click handlers below; filled in once the item is loaded
                val sheetItem = Ref.ObjectRef<List<MyQrModel>?>()
                // The loader fills sheetItem asynchronously, and the listeners below read it when
                // tapped instead of copying it now.
                lifecycleScope.launch(
                    Dispatchers.IO, block = LoadHistoryCoroutine(sheetItem, currentItem, this)
                )

                with(sheetB) {
                    // Share uses mode 0, the txt option mode 0 and the csv option mode 1; delete
                    // uses the other constructor.
                    shareOption.setOnClickListener(QrListActionClick(0, sheetItem, sheetD, this@HistoryFragment))
                    deleteOption.setOnClickListener(QrListActionClick(sheetD, this@HistoryFragment, sheetItem))
                    txtOption.setOnClickListener(QrListMenuClick(0, sheetItem, sheetB, sheetD, this@HistoryFragment))
                    csvOption.setOnClickListener(QrListMenuClick(1, sheetItem, sheetB, sheetD, this@HistoryFragment))
                }

                // A second IO job gets the dialog along with the page index.
                lifecycleScope.launch(
                    Dispatchers.IO, block = { loadFilteredItems(currentItem, this@HistoryFragment, sheetD) }
                )

            }

            else -> return false
        }
        // Reports the item as consumed.
        return true
    }


    /**
     * The CSV export after a granted permission runs only when this is non-null.
     */
    var scannedList: List<*>? = null
    /**
     * Read by the share action (markAll) and exposed through items and exportList.
     */
    var createdList: List<MyQrModel>? = null
    var requestAll = false

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        // When granted, requestAll true picks the text export, and otherwise the CSV export runs
        // if scannedList is set; a denial or an empty result shows a toast.
        if (requestCode == 132) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestAll) lifecycleScope.launch(Dispatchers.IO) { saveTextTask(this@HistoryFragment) }
                else {
                    if (scannedList != null) {
                        lifecycleScope.launch(Dispatchers.IO) { exportCsvTask(this@HistoryFragment) }
                    }
                }
            } else {
                activity?.let {
                    Toast.makeText(
                        it, R.string.permission_denied_message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onResume() {
        super.onResume()
        // Runs the task 100 ms after every resume on the main looper; leaving the screen does not
        // cancel the post.
        Handler(Looper.getMainLooper()).postDelayed(FragmentTask(this, 6), 100L)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        pager = binding?.root?.findViewById(R.id.pager)
        tabLayout = binding?.root?.findViewById(R.id.tabLayout)
        emptyView = binding?.root?.findViewById(R.id.emptyView)

        // With State.CREATED, the menu stays while the view is at least created and is removed
        // when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.CREATED)

        // touch the lazy view model so it is created now
        viewModel

        tabTitles = arrayOf(

            getString(R.string.scanned), getString(R.string.created)
        )


        // doOnLayout runs at once if the pager is already laid out. attach() must come after the
        // adapter is set, because the mediator throws when the pager has no adapter.
        pager?.doOnLayout {
            pager?.adapter = FragmentPageAdapter(
                childFragmentManager, lifecycle, listOf(
                    ScannedHistoryFragment::class.java, CreatedHistoryFragment::class.java
                )
            )

            if (tabLayout != null && pager != null) TabLayoutMediator(
                tabLayout!!, pager!!
            ) { tab, position -> tab.text = (tabTitles?.getOrNull(position)) }.attach()
        }
        // An empty listener still makes the view clickable, so taps on the overlay are consumed
        // instead of passed on.
        emptyView?.setOnClickListener { }
        lifecycleScope.launch(Dispatchers.IO) { collectHistoryFlow(this@HistoryFragment) }

        pager?.registerOnPageChangeCallback(PagerCallback(this, 2))


    }

    fun historyViewModel() = viewModel
    /**
     * Gives an empty array before onViewCreated fills tabTitles.
     */
    val titles: Array<String> get() = tabTitles ?: arrayOf()
    /** The selected rows; the delete-selected confirm removes them. */
    val items: List<MyQrModel>? get() = createdList
    /** The export state kept over a storage permission request, under the sheets' names. */
    var exportAsText by this::requestAll
    var exportList by this::createdList
    /**
     * Reads and writes filterText, storing null as "".
     */
    var exportDate: String?
        get() = filterText
        set(value) { filterText = value ?: "" }
    var exportText by this::sortOrder
    var exportContext by this::attachedContext
    val appContext: Context? get() = attachedContext
    /**
     * Looked up on every access; null before the menu exists.
     */
    val deleteItem: MenuItem? get() = optionsMenu?.findItem(R.id.historyDeleteItem)
    /** Row counts of the Scanned (page 0) and Created tabs. */
    var selectedTab = 0
    var pageCount = 0

    companion object {
        /**
         * A JVM static field shared by all instances.
         */
        @JvmField var initialCount = 0
    }
}
