/*
 * Handles history-screen callbacks for ScannedHistoryFragment in one of two modes chosen by type.
 * A nonzero type treats the argument as the item list and reports whether it is empty. Type 0
 * treats it as an ActionEvent and dispatches on its consumed content. Tapping content opens a
 * list-wide bottom sheet, and tapping a row either toggles its selection or opens its result
 * screen. The favourite and more actions toggle favourite state or open a per-item sheet whose
 * options are wired to click listeners by numeric codes.
 */
package app.history

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.ui.binding.DetailSheetBinding
import app.intent.DialogClickListener
import app.intent.hide
import app.main.DelayedAction
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import batch.ToggleFavClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ActionEvent
import events.ClickedContent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import androidx.lifecycle.lifecycleScope
import helpers.PermissionHelper
import app.navigation.ActivityLauncher
import app.util.ViewBindings.Companion.getIconResIdForType
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.model.MyQrModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The same class serves both as the list observer and as the event observer. The constructor's
 * type fixes which of the two it is for its whole life.
 */
class ScannedHistoryListHandler(private val fragment: ScannedHistoryFragment, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any nonzero type takes the list branch. Only 0 reads the argument as an ActionEvent, and
        // any other payload would fail the cast.
        if (type != 0) {
            (p1 as List<*>?)?.let {
                // The list state is reported only while the fragment is both added and visible. A
                // null list, or a hidden fragment, reports nothing.
                if (fragment.isVisible && fragment.isAdded) {
                    Log.d("itemList.size ", it.size.toString())
                    // Listeners receive true for a non-empty list and false for an empty one. When
                    // no listener is registered, the ?. skips the call.
                    if (it.isNotEmpty()) {
                        PermissionHelper.onListStateChanged?.invoke(true)
                    } else {
                        PermissionHelper.onListStateChanged?.invoke(false)
                    }
                }
            }
        } else {
            (p1 as ActionEvent).consume()?.let {
                // A null result from consume() skips the whole when block. Unlisted event kinds
                // fall through to the empty else.
                when (it) {
                    is ClickedContent -> {
                        // Rapid-click checks stop a double tap from opening two sheets or two
                        // activities.
                        if (fragment.isRapidClick()) return

                        val bind = DetailSheetBinding.inflate(fragment.layoutInflater)
                        val bottomSheetDialog = BottomSheetDialog(bind.typeIcon.context)
                        bottomSheetDialog.setDismissWithAnimation(true)
                        bottomSheetDialog.setContentView(bind.root)
                        // The header is hidden because this sheet acts on the whole list, not on
                        // one item.
                        bind.gpHeader.hide()
                        // The loader fills this Ref on the IO dispatcher while the sheet is
                        // already showing. Until it finishes, element stays null, and every option
                        // listener below reads the same Ref when tapped.
                        val sortedList = Ref.ObjectRef<List<MyQrModel>?>()
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            ScannedHistoryLoader(sortedList, fragment, it).invoke(this)
                        }
                        // List-sheet codes are share 0, delete 2, text export 0 and CSV export 1.
                        bind.shareOption.setOnClickListener(
                            BulkActionClickListener(
                                bottomSheetDialog, sortedList, fragment, 0
                            )
                        )
                        bind.deleteOption.setOnClickListener(
                            DialogClickListener(
                                2, fragment, bottomSheetDialog, it, sortedList
                            )
                        )
                        bind.txtOption.setOnClickListener(
                            ExportSheetClickListener(
                                bottomSheetDialog, fragment, bind, sortedList, 0
                            )
                        )
                        bind.csvOption.setOnClickListener(
                            ExportSheetClickListener(
                                bottomSheetDialog, fragment, bind, sortedList, 1
                            )
                        )
                        bottomSheetDialog.show()
                    }

                    is ClickedQrModel -> {
                        // In selection mode, a tap flips isSelected between 0 and 1 instead of
                        // opening the item.
                        if (fragment.viewModel.selectionState.isSelectionMode) {
                            val scan = it.qrModel
                            scan.isSelected = if (scan.isSelected == 0) 1 else 0
                            // Deselecting the only cached item ends selection mode. For example,
                            // with cachedList of size 1 and isSelected going from 1 to 0,
                            // isSelectionMode becomes false. A null cachedList counts as size 0.
                            if ((fragment.cachedList?.size ?: 0) == 1 && scan.isSelected == 0) {
                                fragment.viewModel.selectionState.isSelectionMode = false
                            }
                            fragment.viewModel.update(scan)
                        } else {
                            if (fragment.isRapidClick()) return
                            // The result screen receives the row's id under "key_qr_id".
                            fragment.activity?.let { act ->
                                ActivityLauncher.launch(
                                    act, ScanResultActivity::class.java,
                                    Pair("key_qr_id", it.qrModel.id)
                                )
                            }
                        }
                    }

                    is ClickedFavourite -> {
                        val scanProd = it.qrModel
                        // isFav is treated as 1 for favourite and anything else as not favourite.
                        // Tapping again toggles it back.
                        if (scanProd.isFav == 1) {
                            scanProd.isFav = 0
                            fragment.activity?.let { act ->
                                Toast.makeText(
                                    act, arr.scanner.qrcodereader.R.string.removed_from_favorites,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            scanProd.isFav = 1
                            // dateFavSorting is stamped only when an item is added to favourites.
                            // Removing it leaves the old value in place.
                            scanProd.dateFavSorting = System.currentTimeMillis()
                            fragment.activity?.let { act ->
                                Toast.makeText(
                                    act, arr.scanner.qrcodereader.R.string.added_to_favourite,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // The toast appears before the model reaches the view model. With no
                        // activity, the toast is skipped but the update still happens.
                        fragment.viewModel.update(scanProd)
                    }

                    is ClickedMore -> {
                        if (fragment.isRapidClick()) return
                        // QrCodeUtils.autoSave works as a shared gate: while it is false, More
                        // taps return without opening a sheet.
                        if (!QrCodeUtils.autoSave) {
                            return
                        } else {
                            // Block further taps until the delayed action runs
                            QrCodeUtils.autoSave = false
                            // DelayedAction(4) is posted on the main looper 500 ms after the gate
                            // closes.
                            Handler(
                                Looper.getMainLooper(),
                            ).postDelayed(
                                DelayedAction(4), 500
                            )
                        }
                        val bind = DetailSheetBinding.inflate(fragment.layoutInflater)
                        val bottomSheetDialog = BottomSheetDialog(bind.typeIcon.context)
                        bottomSheetDialog.setDismissWithAnimation(true)
                        bottomSheetDialog.setContentView(bind.root)
                        val qrModel = it.qrModel
                        // The icon is looked up from the string form of the numeric type.
                        bind.typeIcon.setImageResource(qrModel.type.toString().getIconResIdForType())
                        bind.itemName.text = qrModel.editableType
                        bind.itemText.text = qrModel.showData
                        // The heart icon reflects the favourite state at the moment the sheet
                        // opens. ToggleFavClickListener receives the same binding, so it can
                        // change the icon later.
                        val icon =
                            if (qrModel.isFav == 1) arr.scanner.qrcodereader.R.drawable.ic_like_selected else arr.scanner.qrcodereader.R.drawable.ic_like_unselected
                        bind.favIcon.setImageResource(icon)
                        bind.favIcon.setOnClickListener(
                            ToggleFavClickListener(
                                kind = 3, target = fragment, event = it, binding = bind
                            )
                        )
                        // Item-sheet codes are share 0, delete 1 and rename 2. Each listener also
                        // gets the dialog and the original event.
                        bind.shareOption.setOnClickListener(
                            QrItemActionClickListener(
                                bottomSheetDialog, fragment, it, 0
                            )
                        )
                        bind.deleteOption.setOnClickListener(
                            QrItemActionClickListener(
                                bottomSheetDialog, fragment, it, 1
                            )
                        )
                        bind.renameOption.setOnClickListener(
                            QrItemActionClickListener(
                                bottomSheetDialog, fragment, it, 2
                            )
                        )
                        // The codes here are 1 for txtOption, 0 for csvOption, the reverse of the
                        // list sheet's ExportSheetClickListener.
                        bind.txtOption.setOnClickListener(
                            ExportOptionsClickListener(
                                bottomSheetDialog, fragment, bind, it, 1
                            )
                        )
                        bind.csvOption.setOnClickListener(
                            ExportOptionsClickListener(
                                bottomSheetDialog, fragment, bind, it, 0
                            )
                        )
                        // Unlike the list sheet, this one keeps its header visible and fills it
                        // from the tapped item.
                        bottomSheetDialog.show()
                    }
                    else -> {}
                }
            }
        }
    }
}
