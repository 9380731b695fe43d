/*
 * Wraps the EAN-8 binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.Ean8BarcodeBinding as FragmentCreateBarcodeEan8Binding

internal object Ean8BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeEan8Binding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeEan8Binding =
        FragmentCreateBarcodeEan8Binding.inflate(inflater, parent, attach)
}
