package app.database2

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Lightweight implementation of [SupportSQLiteQuery] that encapsulates a raw SQL string with no bind
 * arguments.
 */
internal class SimpleSqlQuery(
    override val sql: String,
) : SupportSQLiteQuery {

    override val argCount: Int get() = 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        // No-op: there are no bind arguments for simple queries.
    }
}
