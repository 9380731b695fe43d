/*
 * Exposes FragmentScanResultBinding.inflate as a function value and passes the inflater, optional
 * container and attach flag straight through. instance is one shared object that callers can
 * reuse.
 */
package app.scanresult

import android.view.LayoutInflater
import android.view.ViewGroup
import arr.scanner.qrcodereader.databinding.FragmentScanResultBinding

class ScanResultBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentScanResultBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentScanResultBinding = FragmentScanResultBinding
        .inflate(inflater, container, attachToParent)

    companion object {
        val instance: ScanResultBindingInflater = ScanResultBindingInflater()
    }
}
