/*
 * Handles clicks and list results for the created-history screen, acting as a one-argument
 * function whose meaning depends on type. With type 0 the argument is a one-shot ActionEvent:
 * ClickedContent opens a sheet of list actions whose listeners share a holder filled by a
 * background load, ClickedQrModel toggles selection or opens the result screen, ClickedFavourite
 * flips the favourite flag, and ClickedMore opens a per-item sheet. Every other type reads the
 * argument as a list and reports whether it is non-empty to PermissionHelper.callback. Model
 * changes are written back through fragment.viewModel.update.
 */
package app.history

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.consent.QrCodeUtils
import events.ActionEvent
import events.ClickedContent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import app.intent.DialogClickListener
import app.intent.ViewUtils
import app.lifecycle.ActivityScopes
import app.main.DelayedAction
import app.navigation.ActivityLauncher
import helpers.PermissionHelper
import app.ui.binding.DetailSheetBinding
import app.util.ViewBindings
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import batch.ToggleFavClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class CreatedHistoryClickHandler(
    private val fragment: CreatedHistoryFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {

        // type is fixed per instance: 0 expects an ActionEvent and any other value expects a
        // nullable List, so a mismatched argument fails with ClassCastException at the casts
        // below.
        when(type){

            0 -> {
                val event = it as ActionEvent

                // An event whose content was already taken returns null here and is ignored.
                val item = event.getContentIfNotHandled() ?: return

                when (item) {
                    is ClickedContent -> {
                        // A tap that isRapidClick flags returns before anything is inflated or
                        // launched.
                        if (fragment.isRapidClick()) return
                        val binding = DetailSheetBinding.inflate(fragment.layoutInflater)
                        val dialog = BottomSheetDialog(binding.typeIcon.context)
                        dialog.setDismissWithAnimation(true)
                        dialog.setContentView(binding.root)

                        // This sheet hides the header group and binds no item icon or texts,
                        // unlike the ClickedMore sheet below.
                        ViewUtils.hide(binding.gpHeader)

                        // Shared holder handed to the load coroutine and to the share, delete, txt
                        // and csv listeners; its element starts null, so a listener tapped before
                        // the IO load fills it sees null.
                        val myQr = Ref.ObjectRef<Any?>()
                        // The load runs on Dispatchers.IO in the fragment's scope, so the sheet is
                        // shown without waiting for it.
                        ActivityScopes.scopeOf(fragment).launch(Dispatchers.IO) {
                            createdHistoryLoadCoroutine(
                                myQr,
                                fragment,
                                item
                            )
                        }

                        // Share uses CreatedHistoryActionListener action 0 with this dialog and
                        // the same holder.
                        binding.shareOption.setOnClickListener(
                            CreatedHistoryActionListener(
                                dialog = dialog,
                                qrList = myQr,
                                fragment = fragment,
                                action = 0
                            )
                        )
                        // Delete goes through DialogClickListener type 1 with the fragment, the
                        // dialog, the clicked event and the holder.
                        binding.deleteOption.setOnClickListener(
                            DialogClickListener(
                                type = 1,
                                obj = fragment,
                                obj2 = dialog,
                                obj3 = item,
                                obj4 = myQr
                            )
                        )
                        binding.txtOption.setOnClickListener(
                            CreatedHistoryListMenuListener(
                                dialog = dialog,
                                fragment = fragment,
                                binding = binding,
                                qrList = myQr,
                                action = 0
                            )
                        )
                        binding.csvOption.setOnClickListener(
                            CreatedHistoryListMenuListener(
                                dialog = dialog,
                                fragment = fragment,
                                binding = binding,
                                qrList = myQr,
                                action = 1
                            )
                        )
                        // Shown right after the load is started, not after it finishes.
                        dialog.show()
                    }

                    is ClickedQrModel -> {
                        // In selection mode a tap only changes selection, and no rapid-click check
                        // applies.
                        if (fragment.viewModel.state.selectionMode) {
                            // selection mode: toggle selection
                            val data = item.qrModel
                            // isSelected is an Int flag: 0 becomes 1, and 1 or any other value
                            // becomes 0.
                            data.isSelected = if (data.isSelected == 0) 1 else 0

                            val cached = fragment.cachedList
                            // Leaves selection mode when the cached list has exactly one entry and
                            // this tap deselected it, e.g. size 1 with isSelected going 1 to 0
                            // sets selectionMode false, while size 2 keeps it on; the check uses
                            // list size, not the count of selected items.
                            if (cached != null && cached.size == 1 && data.isSelected == 0) {
                                fragment.viewModel.state.selectionMode = false
                            }

                            // Persists the changed selection flag through the view model.
                            fragment.viewModel.update(data)
                        } else {
                            // Outside selection mode, rapid repeat taps are dropped before
                            // launching.
                            if (fragment.isRapidClick()) return
                            val context = fragment.getActivity()
                            if (context != null) {
                                // ScanResultActivity receives the model's id under key_qr_id.
                                ActivityLauncher.start(
                                    context,
                                    ScanResultActivity::class.java,
                                    arrayOf(
                                        "key_qr_id" to item.qrModel.id
                                    )
                                )
                            }
                        }
                    }

                    is ClickedFavourite -> {
                        val data = item.qrModel
                        // isFav is an Int flag: 1 is cleared to 0, and any other value is set to
                        // 1.
                        if (data.isFav == 1) {
                            data.isFav = 0
                            val context = fragment.getActivity()
                            if (context != null) {
                                Toast.makeText(
                                    context,
                                    R.string.removed_from_favorites,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            data.isFav = 1
                            // Stamps the moment of favouriting; clearing the flag leaves this time
                            // as it was.
                            data.dateFavSorting = System.currentTimeMillis()
                            val context = fragment.getActivity()
                            if (context != null) {
                                Toast.makeText(
                                    context,
                                    R.string.added_to_favorite_successfully,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Runs even when the activity is gone and no toast was shown, so the
                        // change is stored either way.
                        fragment.viewModel.update(data)
                    }

                    is ClickedMore -> {
                        // autoSave is cleared before the sheet opens, and further ClickedMore taps
                        // are ignored while it stays false. DelayedAction(2) is posted to
                        // the main looper 500 ms later.
                        if (!fragment.isRapidClick() && QrCodeUtils.autoSave) {
                            QrCodeUtils.autoSave = false
                            Handler(Looper.getMainLooper()).postDelayed(
                                DelayedAction(2),
                                500L
                            )
                            val binding = DetailSheetBinding.inflate(fragment.layoutInflater)
                            val dialog = BottomSheetDialog(binding.typeIcon.context)
                            dialog.setDismissWithAnimation(true)
                            dialog.setContentView(binding.root)
                            val model = item.qrModel

                            // bind type icon and texts
                            binding.typeIcon.setImageResource(
                                ViewBindings.run {
                                    // The numeric type is turned into its string form before
                                    // looking up the icon resource.
                                    model.type.toString().getIconResIdForType()
                                }
                            )
                            binding.itemName.setText(model.editableType)
                            binding.itemText.setText(model.showData)

                            // set fav button icon
                            val favImageRes =
                                if (model.isFav == 1) R.drawable.ic_item_fav else R.drawable.ic_item_unfav
                            val favIcon = binding.favIcon
                            favIcon.setImageResource(favImageRes)
                            // The icon shows the isFav state at the time the sheet opens;
                            // ToggleFavClickListener kind 2 receives the event, fragment and
                            // binding.
                            favIcon.setOnClickListener(
                                ToggleFavClickListener(
                                    event = item,
                                    target = fragment,
                                    binding = binding,
                                    kind = 2
                                )
                            )

                            // Share, delete and rename for this single item are
                            // HistoryItemActionListener actions 0, 1 and 2, all on the same dialog
                            // and event.
                            binding.shareOption.setOnClickListener(
                                HistoryItemActionListener(
                                    dialog = dialog,
                                    fragment = fragment,
                                    event = item,
                                    action = 0
                                )
                            )
                            binding.deleteOption.setOnClickListener(
                                HistoryItemActionListener(
                                    dialog = dialog,
                                    fragment = fragment,
                                    event = item,
                                    action = 1
                                )
                            )
                            binding.renameOption.setOnClickListener(
                                HistoryItemActionListener(
                                    dialog = dialog,
                                    fragment = fragment,
                                    event = item,
                                    action = 2
                                )
                            )
                            // Here txtOption gets type 1 and csvOption gets type 0. The
                            // ClickedContent sheet gives them 0 and 1.
                            binding.txtOption.setOnClickListener(
                                CreatedHistoryMenuListener(
                                    dialog = dialog,
                                    fragment = fragment,
                                    binding = binding,
                                    event = item,
                                    action = 1
                                )
                            )
                            binding.csvOption.setOnClickListener(
                                CreatedHistoryMenuListener(
                                    dialog = dialog,
                                    fragment = fragment,
                                    binding = binding,
                                    event = item,
                                    action = 0
                                )
                            )
                            dialog.show()
                        }
                    }
                }
            }

            else -> {
                // A null argument passes this cast and is ignored below; a non-List argument
                // throws ClassCastException.
                val result = it as List<*>?
                if (result != null && fragment.isVisible && fragment.isAdded) {
                    // Non-empty reports true and empty reports false; nothing is reported when the
                    // list is null or the fragment is not both visible and added, or when no
                    // callback is set.
                    if (result.isNotEmpty()) {
                        PermissionHelper.callback?.invoke(true)
                    } else {
                        PermissionHelper.callback?.invoke(false)
                    }
                }
            }
        }
    }
}
