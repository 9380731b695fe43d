// Stand-ins for appcompat/core callback roles that R8 renamed and merged into one adapter class:
// s0_2 and S0_2 carry no member the app calls; t1_2 is MenuItemHoverListener (c = hover enter,
// o = hover exit).
package androidx.appcompat.widget

import android.view.MenuItem
import androidx.appcompat.view.menu.o_2
import androidx.appcompat.view.menu.q_2

interface s0_2

interface S0_2

interface t1_2 {
    fun c(menu: o_2, item: q_2)
    fun o(menu: o_2, item: MenuItem)
}
