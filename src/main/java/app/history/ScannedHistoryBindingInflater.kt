/*
 * Inflates the scanned-history fragment layout through BindingUtil and casts the result. It is
 * exposed as an object so it can be passed as a (LayoutInflater, ViewGroup?, Boolean) function
 * value.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import arr.scanner.qrcodereader.R
import app.ui.binding.ScannedHistoryBinding as FragmentScannedHistoryBinding
import binding.BindingUtil

object ScannedHistoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentScannedHistoryBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScannedHistoryBinding {
        return BindingUtil.inflate(inflater, R.layout.fragment_scanned_history, parent, attachToParent) as FragmentScannedHistoryBinding
    }
}
