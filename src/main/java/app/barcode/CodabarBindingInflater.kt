/*
 * Exposes the generated binding's inflate as a singleton function value, for code that takes a
 * (LayoutInflater, ViewGroup?, Boolean) factory.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CodabarBarcodeBinding as FragmentCreateBarcodeCodabarBinding

/**
 * ViewBinding inflater for the Codabar barcode fragment.
 */
internal object CodabarBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreateBarcodeCodabarBinding {
    /**
     * The attach flag and a possibly null parent are passed on unchanged.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCreateBarcodeCodabarBinding =
        FragmentCreateBarcodeCodabarBinding.inflate(inflater, parent, attach)
}
