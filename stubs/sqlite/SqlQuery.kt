// Stand-in for room-runtime's RoomSQLiteQuery.acquire under the name R8 gave it (arguments in the
// recovered order: count first); hands on to room-runtime.
package sqlite

import androidx.room.RoomSQLiteQuery

object SqlQuery {
    @JvmStatic fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
