// Stand-in for room-runtime's CursorUtil.getColumnIndexOrThrow under the name R8 gave it; hands on
// to room-runtime.
package helpers

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

object ViewBindings {
    @JvmStatic fun columnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
