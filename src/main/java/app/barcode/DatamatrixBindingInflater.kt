/*
 * Wraps the Data Matrix binding's inflate in a stateless singleton function, usable wherever an
 * inflater, parent and attach factory is expected.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DataMatrixBarcodeCreateBinding as FragmentCreateBarcodeDatamatrixBinding

internal object DatamatrixBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeDatamatrixBinding {
    /**
     * All three arguments pass straight through to inflate, unchanged.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeDatamatrixBinding =
        FragmentCreateBarcodeDatamatrixBinding.inflate(inflater, parent, attach)
}
