package scan

import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import camera.ViewUpdater
import host.CameraCallbacks

/**
 * The scan screen's camera listener: an opened camera tells which flash modes it has (the flash
 * button looks for TORCH among them) and gets a detector again if a camera switch closed the old
 * one; a closed one leaves the flash off and the zoom at 0.
 */
class ScanCameraListener(@JvmField val fragment: ScanFragment) : CameraListener() {

    override fun onCameraOpened(options: CameraOptions) {
        // The camera's flash modes go into the fragment's history field, where the flash button
        // reads them.
        fragment.history = options.supportedFlash
        // Only a missing detector is replaced, so reopening a camera keeps the existing client.
        if (fragment.cameraSession == null) fragment.cameraSession = BarcodeScanning.getClient()
    }

    /** The reset itself is the code's camera/ViewUpdater case 2, run for the view's listeners. */
    override fun onCameraClosed() {
        // With no binding, the view is gone and there is nothing to reset.
        val cameraView = fragment.binding?.cameraView ?: return
        ViewUpdater(CameraCallbacks(cameraView), 2).run()
    }
}
