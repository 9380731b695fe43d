// Stand-in for R8's renamed androidx.room.RoomSQLiteQuery.acquire, called here as
// build(argCount, sql): hands on to the served RoomSQLiteQuery with the arguments in its order.
package app.database

import androidx.room.RoomSQLiteQuery

object SqlStatementBuilder {
    fun build(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)

    /** The same call under the name the result view model uses. */
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = build(argCount, sql)
}
