/*
 * Binds a layout of an image, a text and a root container that shows no model data: the image and
 * text are cleared, and the root gets a click listener whose onClick does nothing. The constructor
 * maps three views, clears their tags, sets flag 2 and requests a rebind. executeBindings takes
 * the flags under a lock and acts on them.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.BindingClickListener
import callback.BindingContract
import databinding.DataBindingBase

class ImageTextBinding private constructor(view: View, os: Array<Any?>) :
    ImageTextBindingBase(view, os[1] as ImageView, os[0] as ConstraintLayout, os[2] as TextView),
    BindingContract {

    /**
     * Pending work as a bitmask: 1 after setVariable, 2 until the first bind attaches the
     * listener, 0 when nothing is pending.
     */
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
    }

    override fun executeBindings() {
        var l: Long
        synchronized(this) {
            // Reading and clearing under the same lock means a setVariable arriving mid-bind sets
            // flags for the next pass instead of being wiped.
            l = dirtyFlags
            dirtyFlags = 0L
        }
        // This layout shows no model data: image and text are always cleared.
        if (l and 3L != 0L) {
            this.imageView.setImageDrawable(null)
            this.textView.text = null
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

    /**
     * No fields are observed, so every id reports no change.
     */
    override fun onFieldChange(i: Int, i2: Int, value: Any?): Boolean =
        when (i) {
            0 -> false
            else -> false
        }

    override fun setVariable(value: Any?): Boolean {
        // The passed value is never stored, so the model stays null whatever is
        // bound.
        model = null
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange(1)
        invalidateAll()
        return true
    }
}
