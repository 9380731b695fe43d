/*
 * Implements QrDb for Room: the open helper creates, validates and drops the single MyQrModel
 * table, and one DAO is made per database. On open, the database handle is stored and the
 * invalidation tracker set up before the registered callbacks run. Schema checks compare the
 * table's actual columns with columns(), and the identity hash written into Room's master table
 * ties the file to CREATE_TABLE.
 */
package arr.scanner.qrcodereader.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.QrDao
import app.database.QrModelDao

/**
 * What Room's annotation processor would generate for [QrDb] (no processor runs in this build):
 * the open helper creating and checking table MyQrModel, the invalidation tracker and the DAO.
 */
class QrDb_Impl : QrDb() {

    /**
     * Volatile so the unlocked read in qrDao sees a DAO published by another thread.
     */
    @Volatile
    private var dao: QrDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) matches version 1 declared on QrDb.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The table comes first, then Room's master table and a row holding IDENTITY_HASH,
                // which later opens compare against.
                db.execSQL(CREATE_TABLE)
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // A destructive migration drops the table, then tells each registered callback.
                db.execSQL("DROP TABLE IF EXISTS `MyQrModel`")
                callbacks()?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                callbacks()?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Runs before the callbacks so the handle and invalidation tracker are ready when
                // they run.
                opened(db)
                callbacks()?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The empty sets mean no foreign keys and no indices are expected; an index on the
                // table would make the comparison fail.
                val expected = TableInfo("MyQrModel", columns(), HashSet(), HashSet())
                val existing = TableInfo.read(db, "MyQrModel")
                return if (expected == existing) {
                    RoomOpenHelper.ValidationResult(true, null)
                } else {
                    RoomOpenHelper.ValidationResult(
                        false, "MyQrModel(arr.scanner.qrcodereader.model.MyQrModel).\n Expected:\n$expected\n Found:\n$existing"
                    )
                }
            }
        }, IDENTITY_HASH)
        // config.name is null for an in-memory database, and the helper then opens one without a
        // file.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    private fun callbacks(): List<Callback>? = mCallbacks

    private fun opened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    /**
     * Only MyQrModel is tracked, with no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "MyQrModel")

    override fun clearAllTables() {
        // A blocking delete, so calling it on the main thread is refused.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `MyQrModel`")
            setTransactionSuccessful()
        } finally {
            // After the delete ends, a full WAL checkpoint moves changes into the main file and
            // VACUUM shrinks it; VACUUM cannot run inside a transaction, hence the check.
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun qrDao(): QrDao {
        // Double-checked: the fast path skips the lock once a DAO exists, and the locked check
        // makes sure only one QrModelDao is created.
        dao?.let { return it }
        synchronized(this) {
            return dao ?: QrModelDao(this).also { dao = it }
        }
    }

    private companion object {
        /** md5 of [CREATE_TABLE]; a database written under another schema fails validation. */
        const val IDENTITY_HASH = "9c24a83a9288b10630cc234310b7241e"

        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `MyQrModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `showData` TEXT, `scannedData` TEXT, `timeInMillis` INTEGER NOT NULL, `date` TEXT, `dateTime` TEXT, `format` TEXT, `type` TEXT, `editableType` TEXT, `imgUrl` TEXT, `isFav` INTEGER NOT NULL, `dateFavSorting` INTEGER NOT NULL, `isCreated` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)"

        /**
         * Must list the same columns, types and nullability as CREATE_TABLE, or validation fails
         * on every open: isFav is INTEGER NOT NULL there, so it is added as ("isFav", "INTEGER",
         * true) here.
         */
        fun columns(): HashMap<String, TableInfo.Column> {
            val columns = HashMap<String, TableInfo.Column>()
            fun add(name: String, type: String, notNull: Boolean, primaryKey: Int = 0) {
                columns[name] = TableInfo.Column(name, type, notNull, primaryKey, null, TableInfo.CREATED_FROM_ENTITY)
            }
            // primaryKey 1 marks id as the first and only key column; the default 0 leaves every
            // other column out of the key.
            add("id", "INTEGER", true, 1)
            add("showData", "TEXT", false)
            add("scannedData", "TEXT", false)
            add("timeInMillis", "INTEGER", true)
            add("date", "TEXT", false)
            add("dateTime", "TEXT", false)
            add("format", "TEXT", false)
            add("type", "TEXT", false)
            add("editableType", "TEXT", false)
            add("imgUrl", "TEXT", false)
            add("isFav", "INTEGER", true)
            add("dateFavSorting", "INTEGER", true)
            add("isCreated", "INTEGER", true)
            add("isSelected", "INTEGER", true)
            return columns
        }
    }
}
