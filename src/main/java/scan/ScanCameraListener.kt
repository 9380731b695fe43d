package scan

import app.intent.ViewUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash

/**
 * The scan screen's camera listener: an opened camera tells which flash modes it has (the flash
 * button looks for TORCH among them) and gets a detector again if a camera switch closed the old
 * one; a closed one leaves the flash off and the zoom at 0.
 */
class ScanCameraListener(@JvmField val fragment: ScanFragment) : CameraListener() {

    override fun onCameraOpened(options: CameraOptions) {
        fragment.history = options.supportedFlash
        if (fragment.cameraSession == null) fragment.cameraSession = BarcodeScanning.getClient()
    }

    override fun onCameraClosed() {
        fragment.binding?.cameraView?.flash = Flash.OFF
        fragment.binding?.flashIcon?.let { ViewUtils.applyDrawable(it, R.drawable.ic_flash_off) }
        fragment.zoomLevel = 0f
        fragment.binding?.zoomSlider?.value = 0f
    }
}
