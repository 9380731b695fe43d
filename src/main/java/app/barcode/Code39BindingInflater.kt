/*
 * Wraps the Code 39 binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.Code39BarcodeBinding as FragmentCreateBarcodeCode39Binding

internal object Code39BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeCode39Binding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeCode39Binding =
        FragmentCreateBarcodeCode39Binding.inflate(inflater, parent, attach)
}
