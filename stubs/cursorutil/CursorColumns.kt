// Stand-in for Room's CursorUtil.getColumnIndexOrThrow under the name R8 gave it; hands on to
// room-runtime.
package cursorutil

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

object CursorColumns {
    @JvmStatic fun indexOrThrow(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
