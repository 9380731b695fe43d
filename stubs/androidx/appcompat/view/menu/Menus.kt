// Stand-ins for appcompat's internal menu classes (R8 renamed): o_2 MenuBuilder, q_2 MenuItemImpl
// (the item it wraps), h_2 CascadingMenuInfo (b = its menu), i_2 CascadingMenuPopup (i = its
// submenu hover handler, k = the showing menus) and g_2 the delayed hover task that selects the
// next menu's item.
package androidx.appcompat.view.menu

import android.os.Handler
import android.os.Looper
import android.view.MenuItem

open class o_2 {
    var hoveredItem: MenuItem? = null
}

open class q_2(val item: MenuItem)

open class h_2(@JvmField val b: o_2)

open class i_2 {
    @JvmField
    val i: Handler = Handler(Looper.getMainLooper())

    @JvmField
    val k: MutableList<h_2> = ArrayList()
}

class g_2(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val listener: Any?,
    private val next: h_2?,
    private val item: q_2,
    private val menu: o_2
) : Runnable {
    /**
     * Only records hovers; appcompat's closes menus, opens submenus.
     */
    override fun run() {
        menu.hoveredItem = item.item
        next?.b?.hoveredItem = null
    }
}
