/*
 * Wraps the Code 128 binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.Code128BarcodeBinding as FragmentCreateBarcodeCode128Binding

internal object Code128BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeCode128Binding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeCode128Binding =
        FragmentCreateBarcodeCode128Binding.inflate(inflater, parent, attach)
}
