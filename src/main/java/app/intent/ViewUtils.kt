package app.intent

import android.view.View

/** View visibility helpers and the global click gate. */
object ViewUtils {
    /** False while a click is being handled; other clicks are refused meanwhile. */
    @JvmStatic var clickEnabled = true
    val isEnabled get() = clickEnabled

    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
    @JvmStatic fun hideView(view: View) { view.visibility = View.GONE }
    @JvmStatic fun showFragment(view: View) { view.visibility = View.VISIBLE }
}
