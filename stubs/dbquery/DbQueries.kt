// Stand-in for Room's DBUtil.query(db, query, maybeCopy = false, signal = null) under the name R8
// gave it; hands on to room-runtime.
package dbquery

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.util.query as dbQuery

object DbQueries {
    @JvmStatic fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = dbQuery(db, query, false, null)
}
