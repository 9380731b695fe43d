// Stand-in for room-runtime's RoomDatabase under the name R8 gave it in the statement's compile
// step: compile(sql) is compileStatement; hands on to room-runtime.
package s0

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

abstract class QueryCompiler : RoomDatabase() {
    fun compile(sql: String): SupportSQLiteStatement = compileStatement(sql)
}
