/*
 * Wraps the Code 93 binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.Code93BarcodeBinding as FragmentCreateBarcodeCode93Binding

internal object Code93BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeCode93Binding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeCode93Binding =
        FragmentCreateBarcodeCode93Binding.inflate(inflater, parent, attach)
}
