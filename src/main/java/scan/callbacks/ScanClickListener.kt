/*
 * Serves several scan-screen controls through one class, with each instance fixed to an action
 * code at construction and onClick dispatching on it. Some codes log an analytics event and
 * forward a different number to handleAction. Others request camera permission, switch cameras,
 * toggle the torch, or hand the current batch to BatchBarcodesActivity. The last two branches step
 * zoomLevel up or down by 0.1, clamped to the range 0 to 1, and mirror it on the slider.
 */
package scan.callbacks

import android.Manifest
import android.view.View
import app.analytics.logEvent
import app.intent.changeImage
import app.intent.gone
import com.google.gson.Gson
import app.navigation.ActivityLauncher
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.otaliastudios.cameraview.controls.Flash
import java.util.concurrent.CopyOnWriteArrayList

class ScanClickListener(
    val fragment: ScanFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.context?.logEvent("GALLERY_CLICK")
                fragment.handleAction(4)
            }

            1 -> {
                // The permission outcome arrives in the launcher's callback, not here.
                fragment.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            }

            2 -> {
                fragment.context?.logEvent("CAMERA_SWITCH_CLICK")
                // The camera switches only while it is open; the old session is closed and
                // cleared first so analysis stops using it.
                when (fragment.binding?.cameraView?.isOpened == true) {
                    true -> {
                        fragment.cameraSession?.close()
                        fragment.cameraSession = null
                        fragment.binding?.cameraView?.apply {
                            toggleFacing()
                        }
                    }

                    false -> {}
                }
            }

            3 -> {
                fragment.context?.logEvent("BATCH_BUTTON_CLICK")
                fragment.handleAction(3)
            }

            4 -> {
                // The hand-off happens only when batchList is non-null and non-empty; otherwise
                // the click does nothing.
                if (fragment.batchList != null) {
                    if (fragment.batchList?.isNotEmpty() == true) {
                        // The session and camera view are closed before the batch screen is
                        // launched.
                        fragment.cameraSession?.close()
                        fragment.cameraSession = null
                        fragment.binding?.cameraView?.apply {
                            close()
                        }
                        fragment.activity?.apply {
                            ActivityLauncher.launch(
                                this,
                                BatchBarcodesActivity::class.java,
                                "keyLongList" to Gson()
                                    .toJson(fragment.scannedItems)
                            )
                        }
                        // After launching, the batch group is hidden and both collections are
                        // replaced with new empty instances, so the next batch starts empty. The
                        // JSON was already built from the old list.
                        fragment.binding?.gpBatch?.gone()
                        fragment.scannedItems = ArrayList()
                        fragment.batchList = CopyOnWriteArrayList()
                    }
                }
            }

            5 -> {
                fragment.context?.logEvent("BARCODE_BUTTON_CLICK")
                fragment.handleAction(2)
            }

            6 -> {
                fragment.context?.logEvent("FLASHLIGHT_CLICK")
                when (fragment.binding?.cameraView?.isOpened == true) {
                    true -> {
                        // From OFF, the torch turns on only if some history entry is named
                        // "TORCH"; with no such entry the flash stays off. Any mode other than OFF
                        // is switched to OFF.
                        when (fragment.binding?.cameraView?.flash == Flash.OFF) {
                            true -> {
                                fragment.history?.forEach {
                                    if (it.name == "TORCH") {
                                        fragment.binding?.cameraView?.flash =
                                            Flash.TORCH
                                        fragment.binding?.tvFlash?.changeImage(
                                            R.drawable.ic_flash_on
                                        )
                                    }
                                }
                            }

                            false -> {
                                fragment.binding?.cameraView?.flash =
                                    Flash.OFF
                                fragment.binding?.tvFlash?.changeImage(
                                    R.drawable.ic_flash_off
                                )
                            }
                        }
                    }

                    false -> {}
                }
            }

            7 -> {
                // The guard still passes at exactly 1.0, but the clamp keeps the level there. For
                // example, 0.95 plus 0.1 gives 1.05, which is clamped to 1.0.
                if (fragment.zoomLevel <= 1.0) {
                    fragment.zoomLevel = fragment.zoomLevel.plus(0.1f)
                    if (fragment.zoomLevel > 1.0f) fragment.zoomLevel = 1.0f
                    fragment.binding?.sliderView?.apply {
                        // Only the slider value is set here; the camera zoom is not changed by
                        // this branch.
                        value = fragment.zoomLevel
                    }
                }
            }

            else -> {
                // Every action code not matched above zooms out. For example, 0.05 minus 0.1 gives
                // -0.05, which is clamped to 0.0.
                if (fragment.zoomLevel >= 0.0) {
                    fragment.zoomLevel = fragment.zoomLevel.minus(0.1f)
                    if (fragment.zoomLevel < 0.0f) fragment.zoomLevel = 0.0f
                    fragment.binding?.sliderView?.apply {
                        value = fragment.zoomLevel
                    }
                }
            }
        }
    }
}
