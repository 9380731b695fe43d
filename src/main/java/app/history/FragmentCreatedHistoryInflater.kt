/*
 * Wraps the generated created-history binding's inflate call as a three-argument function object.
 * A caller holding only the inflater, an optional parent and the attach flag can then build the
 * binding.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CreatedHistoryBinding as FragmentCreatedHistoryBinding

object FragmentCreatedHistoryInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCreatedHistoryBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreatedHistoryBinding {
        return FragmentCreatedHistoryBinding.inflate(inflater, parent, attachToParent)
    }
}
