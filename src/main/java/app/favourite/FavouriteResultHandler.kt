/*
 * Handles the favourites screen's events, one role per instance chosen by type. Type 0 reacts to
 * row events. In selection mode a tap toggles the row's selection, otherwise it opens the scan
 * result; the heart removes a favourite; the more button opens a detail sheet wired to share,
 * delete, rename and TXT or CSV listeners. Type 1 receives each favourites list, stores its size
 * on the activity and shows or removes the ad container. Any other type receives a Boolean and
 * shows either the clear confirmation or a toast.
 */
package app.favourite

import android.widget.Toast
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.AdHelper.isNetworkAvailable
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import batch.ToggleFavClickListener
import app.ui.binding.DetailSheetBinding
import app.callbacks.DispatchLambda
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.navigation.ActivityLauncher
import events.ActionEvent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import app.barcode.getIconResIdForType
import nativead.NativeAdCallback
import app.intent.hide
import app.intent.show
import app.intent.showConfirmDialog

// type selects which of the activity's callbacks this instance serves
class FavouriteResultHandler(
    private val activity: FavouriteActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (type) {
            0 -> {
                // A null payload ends the call, and a payload matching none of the three branches
                // is ignored.
                val payload = (event as ActionEvent).payload() ?: return
                when {
                    payload is ClickedQrModel -> {
                        if (activity.viewModel.repository.selectionMode) {
                            val myQrModel = payload.qrModel
                            // Flips the flag between 0 and 1; any value other than 0 becomes 0.
                            myQrModel.isSelected = if (myQrModel.isSelected == 0) 1 else 0
                            // The size is read from the activity: with one item selected, a tap
                            // that turns this row to 0 leaves selection mode.
                            if (activity.selectedItems?.size == 1 && myQrModel.isSelected == 0) {
                                activity.viewModel.repository.selectionMode = false
                            }
                            activity.viewModel.toggleFavorite(myQrModel)
                        } else if (!activity.isRapidClick()) {
                            // Outside selection mode, a tap that passes the rapid-click check
                            // opens ScanResultActivity with the row id under key_qr_id.
                            val qrCodeId = payload.qrModel.id
                            ActivityLauncher.launch(
                                activity, ScanResultActivity::class.java, "key_qr_id" to qrCodeId
                            )
                        }
                    }

                    payload is ClickedFavourite -> {
                        val myQrModel = payload.qrModel
                        // Only a value of 1 is cleared. The model then goes to toggleFavorite, and
                        // the removal toast is shown in every case.
                        if (myQrModel.isFav == 1) {
                            myQrModel.isFav = 0
                        }
                        activity.viewModel.toggleFavorite(myQrModel)
                        Toast.makeText(activity, R.string.remove_from_fav, Toast.LENGTH_SHORT).show()
                    }

                    payload is ClickedMore -> {
                        // When isRapidClick reports a rapid tap, no sheet is built.
                        if (activity.isRapidClick()) return
                        val binding = DetailSheetBinding.inflate(activity.layoutInflater)
                        val bottomSheetDialog =
                            BottomSheetDialog(binding.typeIcon.context).apply {
                                setDismissWithAnimation(
                                    true
                                )
                                setContentView(binding.root)
                            }
                        val myQrModel = payload.qrModel
                        binding.typeIcon.setImageResource(getIconResIdForType(myQrModel.type))
                        binding.itemName.text =
                            myQrModel.editableType
                        binding.itemText.text =
                            myQrModel.showData
                        // The heart shows filled only when isFav is exactly 1.
                        val icon =
                            if (myQrModel.isFav == 1) R.drawable.ic_fill_favourite else R.drawable.ic_un_favourite
                        binding.favIcon.setImageResource(icon)
                        binding.favIcon.setOnClickListener(
                            ToggleFavClickListener(
                                payload,
                                activity,
                                binding,
                                1
                            )
                        )
                        // FavouriteClickListener learns which view it serves from its last
                        // argument: 0 on share, 1 on delete, 2 on rename. Each one also gets the
                        // dialog.
                        binding.shareOption.setOnClickListener(
                            FavouriteClickListener(
                                bottomSheetDialog,
                                activity,
                                payload,
                                0
                            )
                        )
                        binding.deleteOption.setOnClickListener(
                            FavouriteClickListener(
                                bottomSheetDialog,
                                activity,
                                payload,
                                1
                            )
                        )
                        binding.renameOption.setOnClickListener(
                            FavouriteClickListener(
                                bottomSheetDialog,
                                activity,
                                payload,
                                2
                            )
                        )
                        // FavouriteOptionsClickListener takes 0 on the TXT option and 1 on the CSV
                        // option, along with the binding and the dialog.
                        binding.txtOption.setOnClickListener(
                            FavouriteOptionsClickListener(
                                bottomSheetDialog, activity, binding, payload, 0
                            )
                        )
                        binding.csvOption.setOnClickListener(
                            FavouriteOptionsClickListener(
                                bottomSheetDialog, activity, binding, payload, 1
                            )
                        )
                        bottomSheetDialog.show()
                    }
                }
            }

            1 -> {
                // Unchecked cast: the event must be the list of favourites.
                val favourites = event as List<MyQrModel>
                activity.favCount = favourites.size
                if (favourites.isNotEmpty()) {
                    // The empty-container check loads the ad once, so later list emissions skip it
                    // while a view is still attached.
                    if (activity.layoutPosition.childCount == 0 && isNetworkAvailable(activity)) {
                        activity.layoutPosition.show()
                        AdManager.loadNativeOrBannerAd(
                            activity,
                            AdConfigManager.NATIVE_AD_FAVOURITE.apply {
                                config.setNativeAdLayout(R.layout.native_medium)
                            },
                            activity.layoutPosition,
                            NativeAdCallback(
                                1, activity, activity.layoutPosition
                            ),
                            onFailed = { DispatchLambda(activity.layoutPosition, 8)(null) },
                            onAdLoading = EmptyCallback,
                        )
                    }
                } else {
                    // With no favourites, the ad views are dropped and the container is hidden, so
                    // the next non-empty list loads a fresh ad.
                    activity.layoutPosition.removeAllViews()
                    activity.layoutPosition.hide()
                }
            }

            else -> {
                val isSelectionMode = event as Boolean
                if (!isSelectionMode) {
                    // runOnUiThread puts the dialog and the toast on the main thread, since the
                    // Boolean may be delivered from a worker thread.
                    activity.runOnUiThread {
                        val title = activity.getString(R.string.clear)
                        val description =
                            activity.getString(R.string.clear_fav)
                        // Confirming runs ClearFavouritesAction type 0, which clears through
                        // ClearFavouritesTask in the background.
                        activity.showConfirmDialog(title, description, ClearFavouritesAction(activity, 0))
                    }
                } else {
                    activity.runOnUiThread {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.no_item_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
