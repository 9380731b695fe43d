/*
 * Binds a CardItem wrapping a MyQrModel to a card with four icons and three texts. Construction
 * maps eight views, clears their tags and creates click listeners with ids 1, 3 and 4 plus a
 * long-click listener. Flag 2 makes the first executeBindings attach them. setVariable stores the
 * item and sets flag 1. executeBindings reads the selected state and the model fields, swaps the
 * action icons for a checkbox in selection mode, picks the star and checkbox drawables and fills
 * the texts. onClick routes each id to one of the item's callbacks, passing it the model.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import callback.BindingClickListener
import callback.BindingContract
import callback.BindingLongClickListener
import callback.BindingMarker
import util.ViewBindings
import model.CardItem as QrItemData
import scopes.ActivityScopes
import databinding.DataBindingBase

class QrModelItemBinding private constructor(view: View, os: Array<Any?>) :
    CardItemBindingBase(view, os[5] as ImageView, os[1] as ImageView, os[6] as ImageView, os[7] as ImageView, os[4] as TextView, os[3] as TextView, os[2] as TextView),
    BindingContract, BindingMarker {

    var dirtyFlags: Long = -1L
    /**
     * Slot 0 of the mapped views is the root, and the base class receives only slots 1 to 7.
     */
    val rootView: ConstraintLayout = os[0] as ConstraintLayout
    val imageClickListener: BindingClickListener
    val secondaryClickListener: BindingClickListener
    val rootClickListener: BindingClickListener
    val rootLongClickListener: BindingLongClickListener

    constructor(view: View) : this(view, DataBindingBase.mapBindings(view, 8, null))

    init {
        primaryIcon.tag = null
        secondaryIcon.tag = null
        thirdIcon.tag = null
        fourthIcon.tag = null
        rootView.tag = null
        titleText.tag = null
        subtitleText.tag = null
        detailText.tag = null
        setRootTag(view)
        // Ids 3, 4 and 1 choose the branch in onClick: icon, third icon and root.
        imageClickListener = BindingClickListener(this, 3)
        secondaryClickListener = BindingClickListener(this, 4)
        rootClickListener = BindingClickListener(this, 1)
        rootLongClickListener = BindingLongClickListener(this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        invalidateAll()
    }

    /**
     * Each branch copies viewState into a local, so the null check and the call see the same item.
     * Ids other than 1, 3 and 4 do nothing.
     */
    override fun onClick(i: Int) {
        when (i) {
            1 -> {
                val viewState = viewState
                if (viewState != null) {
                    viewState.onRootClick.invoke(viewState.model)
                }
            }
            3 -> {
                val viewState2 = viewState
                if (viewState2 != null) {
                    viewState2.onImageClick.invoke(viewState2.model)
                }
            }
            4 -> {
                val viewState3 = viewState
                if (viewState3 != null) {
                    viewState3.onSecondaryClick.invoke(viewState3.model)
                }
            }
        }
    }

    override fun executeBindings() {
        var l: Long
        var model: MyQrModel? = null
        var showData: String? = null
        var editableType: String? = null
        var dateTime: String? = null
        var iconVisibility = 0
        var checkboxVisibility = 0
        synchronized(this) {
            l = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewState = this.viewState
        val l3 = l and 3L
        // With no item bound, selected is false and model stays null, so the icons are visible,
        // the checkbox is invisible and the texts are null.
        if (l3 != 0L) {
            val selected: Boolean
            if (viewState != null) {
                model = viewState.model
                selected = viewState.selected
            } else {
                selected = false
            }
            l = l or (when (selected) {
                true -> 40L
                else -> 20L
            })
            if (model != null) {
                showData = model.showData
                editableType = model.editableType
                dateTime = model.dateTime
            }
            // In selection mode the action icons hide and the checkbox shows.
            iconVisibility = if (selected) View.INVISIBLE else View.VISIBLE
            checkboxVisibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
        if (l and 2L != 0L) {
            this.primaryIcon.setOnClickListener(this.imageClickListener)
            this.thirdIcon.setOnClickListener(this.secondaryClickListener)
            this.rootView.setOnClickListener(this.rootClickListener)
            this.rootView.setOnLongClickListener(this.rootLongClickListener)
        }
        // This block runs on the first pass too; with no viewState or text yet the card is
        // bound empty (unstarred, unchecked, no title).
        if (l and 3L != 0L) {
            this.primaryIcon.visibility = iconVisibility
            this.primaryIcon.setImageResource(
                when (model?.isFav) {
                    1 -> R.drawable.ic_fluent_star_28_filled
                    else -> R.drawable.ic_fluent_star_28_regular
                }
            )
            // With no model, typeIcon receives null.
            this.secondaryIcon.setImageResource(ViewBindings.typeIcon(model?.type))
            this.thirdIcon.visibility = iconVisibility
            this.fourthIcon.visibility = checkboxVisibility
            this.fourthIcon.setImageResource(
                when (model?.isSelected) {
                    1 -> R.drawable.ic_24_rounded_checkbox_svgrepo_com
                    else -> R.drawable.ic_24_rounded_unchecked_checkbox_svgrepo_com
                }
            )
            // Surrounding whitespace is trimmed from the shown data, and a null model leaves the
            // title null.
            this.titleText.text = showData?.trim()
            ActivityScopes.bindText(this.subtitleText, dateTime)
            ActivityScopes.bindText(this.detailText, editableType)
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

    /**
     * Only a CardItem or null is accepted, and anything else fails the cast.
     */
    override fun setVariable(value: Any?): Boolean {
        viewState = value as QrItemData?
        synchronized(this) {
            // ORing keeps flag 2 pending if the first bind has not happened, so the listeners are
            // still attached.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange(1)
        invalidateAll()
        return true
    }
}
