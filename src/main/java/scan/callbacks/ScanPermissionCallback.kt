package scan.callbacks

import arr.scanner.qrcodereader.ui.scan.ScanFragment

class ScanPermissionCallback(private val fragment: ScanFragment, private val action: Int) : (Any?) -> kotlin.Unit {
    override fun invoke(p1: Any?) {
        val scanFragment = fragment
        when (action) {
            // On true, stops barcode handling and clears the scan flag.
            0 -> if (p1 as Boolean) { scanFragment.analyzerActive = false; scanFragment.scanEnabled = false }
            // Stores the flag and attaches the frame listener.
            1 -> { p1 as Boolean; scanFragment.scanEnabled = p1; ScanFragment.attachFrameListener(scanFragment) }
            // Requests the camera permission.
            else -> { p1 as Boolean; scanFragment.permissionLauncher.launch(arrayOf<kotlin.String>("android.permission.CAMERA")) }
        }
    }
}
