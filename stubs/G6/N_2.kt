// Stand-in for an R8-merged helper class; r() is Room's CursorUtil.getColumnIndexOrThrow
// (androidx.room:room-runtime 2.6.1), as called by the DAO's recovered row readers; o() is
// androidx.viewbinding's ViewBindings.findChildViewById, as called by recovered binding inflaters.
package G6

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

object N_2 {
    @JvmStatic
    fun r(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun o(id: Int, root: android.view.View): android.view.View? =
        androidx.viewbinding.ViewBindings.findChildViewById(root, id)
}
