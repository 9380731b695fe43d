// Stand-in for Room's RoomSQLiteQuery.acquire under the name R8 gave it (arguments in the
// recovered order: count first); hands on to room-runtime.
package sqlquery

import androidx.room.RoomSQLiteQuery

object BoundQuery {
    @JvmStatic fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
