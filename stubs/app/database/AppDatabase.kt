// Stand-in for androidx.sqlite's SupportSQLiteDatabase as Room's auto-closing helper lambdas call
// it (R8 renamed): hands each call on to the served database it wraps.
package app.database

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import app.sqlite.QueryHolder

class AppDatabase(private val db: SupportSQLiteDatabase) {
    fun execute(sql: String, bindArgs: Array<Any?>) = db.execSQL(sql, bindArgs)

    /** The rows of [query]; no query gives no cursor. */
    fun query(query: QueryHolder?): Cursor? = query?.let { db.query(it) }
}
