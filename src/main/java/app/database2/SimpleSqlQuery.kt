package app.database2

import app.sqlite.SqlStatement

/**
 * Lightweight implementation of [SqlQuery] that encapsulates a raw SQL string with no bind
 * arguments.
 */
internal class SimpleSqlQuery(
    private val sql: String,
) : SqlQuery {

    override fun getSql(): String = sql

    override fun bindTo(statement: SqlStatement) {
        // No-op: there are no bind arguments for simple queries.
    }
}
