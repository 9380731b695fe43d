/*
 * Wraps the binding's static inflate call in a function object taking an inflater, an optional
 * parent and an attach flag, so it can be passed wherever such a function is expected.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.HistoryBinding as FragmentHistoryBinding

object HistoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHistoryBinding =
        FragmentHistoryBinding.inflate(inflater, parent, attachToParent)
}
