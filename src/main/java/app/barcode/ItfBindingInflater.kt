/*
 * Wraps the ITF binding's inflate in a stateless singleton function, usable wherever an inflater,
 * parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItfBarcodeBinding as FragmentCreateBarcodeCodeItfBinding

internal object ItfBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeCodeItfBinding {
    /**
     * All three arguments pass straight through to inflate.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeCodeItfBinding =
        FragmentCreateBarcodeCodeItfBinding.inflate(inflater, parent, attach)
}
