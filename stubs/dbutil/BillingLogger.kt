// Stand-in for room-runtime's DBUtil.query(db, query, maybeCopy = false, signal = null) under the
// name R8 gave it; hands on to room-runtime.
package dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteQuery

object BillingLogger {
    @JvmStatic fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = dbQuery(db, query, false, null)
}
