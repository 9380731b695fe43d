// Stand-ins for sqlite-framework's SupportSQLiteOpenHelper.Configuration (y0.DatabaseHelper) and
// FrameworkSQLiteOpenHelper.OpenHelper (y0.DbOpenHelper) under the names R8 gave them: the helper
// opens the database file and hands creation and upgrades to the configuration's callback.
package y0

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import h.DbConfig

class DatabaseHelper(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Callback,
    @JvmField val useNoBackupDirectory: Boolean = false,
    @JvmField val allowDataLoss: Boolean = false,
    @JvmField val writeAheadLoggingEnabled: Boolean = false,
) {
    abstract class Callback(@JvmField val version: Int) {
        abstract fun onCreate(db: SQLiteDatabase)
        abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    }
}

/**
 * Ignores allowDataLoss, while sqlite-framework deletes and reopens a database that fails to open.
 */
class DbOpenHelper(
    context: Context,
    name: String?,
    private val dbRef: DbConfig,
    private val callback: DatabaseHelper.Callback,
    private val allowDataLoss: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onOpen(db: SQLiteDatabase) { dbRef.db = db }
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
}
