/*
 * Binds a ResourceIconData item to an icon, a label and a clickable root, with
 * BillingLogger.iconResource choosing the icon from the label and the view's context. setVariable
 * stores the item and sets flag 1. executeBindings rebinds icon and text on flag 1 or 2, and
 * attaches the root listener only on flag 2. A root click passes the item's item and label to its
 * onClick callback.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.billing.BillingLogger
import callback.BindingClickListener
import callback.BindingContract
import itemdata.ResourceIconData
import databinding.DataBindingBase

class ResourceIconBinding private constructor(view: View, os: Array<Any?>) :
    ImageTextBindingBase(view, os[1] as ImageView, os[0] as LinearLayout, os[2] as TextView),
    BindingContract {

    var dirtyFlags: Long = -1L
    val clickListener: BindingClickListener

    constructor(view: View) : this(view, DataBindingBase.mapBindings(view, 3, null))

    init {
        imageView.tag = null
        rootView.tag = null
        textView.tag = null
        setRootTag(view)
        clickListener = BindingClickListener(this, 1)
        synchronized(this) {
            dirtyFlags = 2L
        }
        invalidateAll()
    }

    override fun onClick(i: Int) {
        val value = model as ResourceIconData?
        if (value != null) {
            // Nothing happens on a click until an item has been set.
            value.onClick.invoke(value.item, value.label)
        }
    }

    override fun executeBindings() {
        var l: Long
        synchronized(this) {
            l = dirtyFlags
            dirtyFlags = 0L
        }
        val model = this.model as ResourceIconData?
        val l2 = l and 3L
        // With no item bound, the label is null, so the text clears and iconResource is called
        // with null.
        val label2: String? = if (l2 != 0L && model != null) {
            model.label
        } else {
            null
        }
        if (l2 != 0L) {
            this.imageView.let {
                it.setImageResource(BillingLogger.iconResource(it.context, label2))
            }
            this.textView.text = label2
        }
        if (l and 2L != 0L) {
            this.rootView.setOnClickListener(this.clickListener)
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

    override fun onFieldChange(i: Int, i2: Int, value: Any?): Boolean =
        when (i) {
            0 -> false
            else -> false
        }

    override fun setVariable(value: Any?): Boolean {
        // The cast throws if an item of another type is passed.
        model = value as ResourceIconData?
        synchronized(this) {
            // ORing keeps flag 2 if the first bind has not run yet.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange(1)
        invalidateAll()
        return true
    }
}
