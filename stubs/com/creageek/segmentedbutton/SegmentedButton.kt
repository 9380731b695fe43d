// Stand-in for com.creageek.segmentedbutton.SegmentedButton (JitPack library): a horizontal
// RadioGroup with one RadioButton per label; checking one reports it to the registered listener.
package com.creageek.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

class SegmentedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {
    var initialCheckedIndex = 0
    private var checkedListener: ((RadioButton) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        setOnCheckedChangeListener { _, id ->
            findViewById<RadioButton>(id)?.let { button -> checkedListener?.invoke(button) }
        }
    }

    /** Replaces the segments with one per label the builder returns and checks the initial one. */
    fun initWithItems(items: SegmentedButton.() -> List<String>) {
        removeAllViews()
        items().forEach { label ->
            addView(RadioButton(context).apply { id = generateViewId(); text = label })
        }
        (getChildAt(initialCheckedIndex) as? RadioButton)?.let { check(it.id) }
    }

    fun onSegmentChecked(listener: (RadioButton) -> Unit) {
        checkedListener = listener
    }
}
