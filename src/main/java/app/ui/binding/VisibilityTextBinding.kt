/*
 * Binds an IconTextItem to an icon and a label inside a constraint-layout root. setVariable stores
 * the item and sets flag 1. executeBindings reads the text and selected state, hides the icon
 * while the item is selected, and shows the text, replacing two values from QrCodeUtils with
 * localized strings. Only the icon gets the click listener, and a click passes the item's text to
 * the item's onClick callback.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.R
import callback.BindingClickListener
import callback.BindingContract
import model.IconTextItem as IconTextData
import databinding.DataBindingBase

class VisibilityTextBinding private constructor(view: View, os: Array<Any?>) :
    IconTextItemBinding(view, os[2] as ImageView, os[1] as TextView),
    BindingContract {

    var dirtyFlags: Long = -1L
    val clickListener: BindingClickListener

    constructor(view: View) : this(view, DataBindingBase.mapBindings(view, 3, null))

    init {
        icon.tag = null
        (os[0] as ConstraintLayout).tag = null
        label.tag = null
        setRootTag(view)
        clickListener = BindingClickListener(this, 1)
        synchronized(this) {
            dirtyFlags = 2L
        }
        invalidateAll()
    }

    override fun onClick(i: Int) {
        val value = itemState
        if (value != null) {
            // This does nothing while no item is bound.
            value.onClick.invoke(value.text)
        }
    }

    override fun executeBindings() {
        var l: Long
        // The default VISIBLE covers the unselected case and the case with no item.
        var iconVisibility = View.VISIBLE
        var text: String? = null
        synchronized(this) {
            l = dirtyFlags
            dirtyFlags = 0L
        }
        val itemState = this.itemState
        val l3 = l and 3L
        if (l3 != 0L) {
            val selected: Boolean
            if (itemState != null) {
                text = itemState.text
                selected = itemState.selected
            } else {
                selected = false
            }
            l = l or (when (selected) {
                true -> 8L
                else -> 4L
            })
            // The icon is hidden while the item is selected.
            if (selected) {
                // INVISIBLE, not GONE: the icon keeps its space, so layout does not shift.
                iconVisibility = View.INVISIBLE
            }
        }
        if (l and 2L != 0L) {
            this@VisibilityTextBinding.icon.setOnClickListener(clickListener)
        }
        when {
            l and 3L != 0L -> {
                this.icon.visibility = iconVisibility
                // Text equal to QrCodeUtils.lastText or lastFormat is replaced by a string
                // resource, and any other text is shown as it is.
                this.label.text = when (text) {
                    QrCodeUtils.lastText -> label.context.getString(R.string.sixtyfive_383)
                    QrCodeUtils.lastFormat -> label.context.getString(R.string.format_385)
                    else -> text
                }
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return when {
                dirtyFlags == 0L -> false
                else -> true
            }
        }
    }

    /**
     * No fields are observed, so every id returns false.
     */
    override fun onFieldChange(i: Int, i2: Int, value: Any?): Boolean =
        when (i) {
            0 -> false
            else -> false
        }

    override fun setVariable(value: Any?): Boolean {
        // Passing anything other than an IconTextItem or null fails this cast.
        itemState = value as IconTextData?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange(1)
        invalidateAll()
        return true
    }
}
