// Stand-in for an R8-merged helper class; A(db, query) is Room's DBUtil.query(db, query, false, null)
// (androidx.room:room-runtime 2.6.1), as called by the DAO's recovered row readers.
package r0

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.util.query as dbQuery

object d_2 {
    @JvmStatic
    fun A(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = dbQuery(db, query, false, null)
}
