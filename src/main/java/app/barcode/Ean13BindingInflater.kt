/*
 * Wraps the EAN-13 binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.Ean13BarcodeBinding as FragmentCreateBarcodeEan13Binding

internal object Ean13BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeEan13Binding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeEan13Binding =
        FragmentCreateBarcodeEan13Binding.inflate(inflater, parent, attach)
}
