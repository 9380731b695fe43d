// Stand-ins for slidingpanelayout pieces R8 renamed: n_2 is SlidingPaneLayout (g = isSlideable,
// d() = isOpen, a() = closePane(), p = its panel listeners), k_2 its PanelSlideListener; a back
// callback that listens is enabled while the pane is open, as preference's header fragment does.
package w0

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import java.util.concurrent.CopyOnWriteArrayList

interface k_2 : SlidingPaneLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {}

    override fun onPanelOpened(panel: View) {
        (this as? OnBackPressedCallback)?.isEnabled = true
    }

    override fun onPanelClosed(panel: View) {
        (this as? OnBackPressedCallback)?.isEnabled = false
    }
}

open class n_2(context: Context) : SlidingPaneLayout(context) {
    val p: MutableList<k_2> = CopyOnWriteArrayList()

    val g: Boolean
        get() = isSlideable

    init {
        addPanelSlideListener(object : SlidingPaneLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) = p.forEach { it.onPanelSlide(panel, slideOffset) }
            override fun onPanelOpened(panel: View) = p.forEach { it.onPanelOpened(panel) }
            override fun onPanelClosed(panel: View) = p.forEach { it.onPanelClosed(panel) }
        })
    }

    fun d(): Boolean = isOpen

    fun a() {
        closePane()
    }
}
