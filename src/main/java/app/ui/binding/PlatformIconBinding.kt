/*
 * Binds a PlatformIconData item to an icon, a label and a clickable root, and the label also
 * chooses the icon. setVariable stores the item and sets flag 1. executeBindings then takes the
 * flags, rebinds icon and text when flag 1 or 2 is set, and attaches the root listener only when
 * flag 2 is set. A root click comes back through onClick, which hands the item's label to the
 * item's own onClick callback.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import arr.scanner.qrcodereader.R
import callback.BindingClickListener
import callback.BindingContract
import itemdata.PlatformIconData
import databinding.DataBindingBase

class PlatformIconBinding private constructor(view: View, os: Array<Any?>) :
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
        // Until an item is set the model is null and a click does nothing.
        val value = model as PlatformIconData?
        if (value != null) {
            value.onClick.invoke(value.label)
        }
    }

    override fun executeBindings() {
        var l: Long
        synchronized(this) {
            l = dirtyFlags
            dirtyFlags = 0L
        }
        val model = this.model as PlatformIconData?
        val l2 = l and 3L
        // With no item bound, label2 is null, so the text clears and the icon falls to the default
        // branch.
        val label2: String? = if (l2 != 0L && model != null) {
            model.label
        } else {
            null
        }
        if (l2 != 0L) {
            // Branches are compared top to bottom against localized strings and the first equal
            // one wins. For example, a label equal to the github string gets
            // ic_outline_mark_github_24, while null or an unmatched label gets ic_google_drive.
            this@PlatformIconBinding.imageView.setImageResource(
                when (label2) {
                    imageView.context.getString(R.string.github) -> R.drawable.ic_outline_mark_github_24
                    imageView.context.getString(R.string.spotify) -> R.drawable.ic_spotify
                    imageView.context.getString(R.string.facebook) -> R.drawable.frame351
                    imageView.context.getString(R.string.email_sync_string) -> R.drawable.ic_gmail
                    imageView.context.getString(R.string.instagram) -> R.drawable.ic_instagram
                    imageView.context.getString(R.string.phone) -> R.drawable.ic_google_sheets
                    imageView.context.getString(R.string.google_playstore) -> R.drawable.append_09
                    imageView.context.getString(R.string.myapps) -> R.drawable.append_07
                    imageView.context.getString(R.string.store) -> R.drawable.ic_instagram_
                    imageView.context.getString(R.string.twitter) -> R.drawable.ic_twitter
                    // Either of these two labels gives the same icon.
                    imageView.context.getString(R.string.more_apps),imageView.context.getString(R.string.author_string) -> R.drawable.ic_author__
                    imageView.context.getString(R.string.whatsapp) -> R.drawable.ic_google_slides
                    imageView.context.getString(R.string.more) -> R.drawable.ic_google_docs
                    imageView.context.getString(R.string.youtube) -> R.drawable.ic_skype
                    else -> R.drawable.ic_google_drive
                }
            )
            this.textView.text = label2
        }
        // Only the pass that still carries flag 2 attaches the listener, so after the first bind
        // it is not set again.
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
        model = value as PlatformIconData?
        synchronized(this) {
            // ORing keeps flag 2 if the first bind has not yet run, so the listener still gets
            // attached.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange(1)
        invalidateAll()
        return true
    }
}
