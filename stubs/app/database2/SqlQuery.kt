// Stand-in for androidx.sqlite's SupportSQLiteQuery as the renamed code implements it (Java-style
// getSql, no argument count): its SQL text and the binding of its arguments to a statement.
package app.database2

import app.sqlite.SqlStatement

interface SqlQuery {
    fun getSql(): String
    fun bindTo(statement: SqlStatement)
}
