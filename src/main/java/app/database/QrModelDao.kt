/*
 * Implements each QrDao method over a RoomDatabase through Room's low-level helpers. Writes bind
 * or execute a compiled statement inside inTransaction, so a failure rolls back. Flow reads pass a
 * query and a kind number to QrModelQueryTask and hand it to CoroutinesRoom.createFlow, which
 * re-runs it whenever table MyQrModel changes; blocking list reads call the same task's loadModels
 * with kind 4, and counts read a cursor directly. Every blocking path asserts it is not inside a
 * suspending transaction.
 */
package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * What Room's annotation processor would generate for [QrDao]: writes go through
 * [MyQrModelWriteAdapter] and [QrSelectionUpdateStatement], reads through [QrModelQueryTask].
 */
class QrModelDao(@JvmField val db: RoomDatabase) : QrDao {

    private val insertAdapter = object : EntityInsertionAdapter<MyQrModel>(db) {
        // nullif(?, 0) turns id 0 into NULL so SQLite assigns the next row id; a nonzero id is
        // kept, and OR ABORT makes an insert with an existing id throw instead of replacing the
        // row.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `MyQrModel` (`id`,`showData`,`scannedData`,`timeInMillis`,`date`,`dateTime`,`format`,`type`,`editableType`,`imgUrl`,`isFav`,`dateFavSorting`,`isCreated`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders follow the column list in order, 1 for id to 14 for isSelected; Int columns
        // are widened with toLong because integers bind only as longs.
        override fun bind(statement: SupportSQLiteStatement, entity: MyQrModel) {
            statement.bindLong(1, entity.id.toLong())
            bindText(statement, 2, entity.showData)
            bindText(statement, 3, entity.scannedData)
            statement.bindLong(4, entity.timeInMillis)
            bindText(statement, 5, entity.date)
            bindText(statement, 6, entity.dateTime)
            bindText(statement, 7, entity.format)
            bindText(statement, 8, entity.type)
            bindText(statement, 9, entity.editableType)
            bindText(statement, 10, entity.imgUrl)
            statement.bindLong(11, entity.isFav.toLong())
            statement.bindLong(12, entity.dateFavSorting)
            statement.bindLong(13, entity.isCreated.toLong())
            statement.bindLong(14, entity.isSelected.toLong())
        }

        // bindString takes no null, so a null field binds SQL NULL.
        private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }
    }
    /**
     * Delete and update use one adapter class, told apart only by the number passed here.
     */
    private val deleteAdapter = MyQrModelWriteAdapter(db, 0)
    private val updateAdapter = MyQrModelWriteAdapter(db, 1)
    /**
     * Built once and reused: execute borrows the compiled statement and returns it afterwards.
     */
    private val selectAllScannedStatement = QrSelectionUpdateStatement(db, 0)
    private val selectAllCreatedStatement = QrSelectionUpdateStatement(db, 1)
    private val selectAllFavouritesStatement = QrSelectionUpdateStatement(db, 2)
    private val clearSelectionStatement = QrSelectionUpdateStatement(db, 3)
    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM MyQrModel"
    }

    /**
     * Each single-row write gets its own transaction, committed only if the adapter call returns
     * normally.
     */
    override fun insert(model: MyQrModel) = inTransaction { insertAdapter.insert(model) }

    override fun update(model: MyQrModel) = inTransaction { updateAdapter.handle(model) }

    override fun delete(model: MyQrModel) = inTransaction { deleteAdapter.handle(model) }

    override fun deleteAll() = execute(deleteAllStatement)

    override fun selectAllScanned() = execute(selectAllScannedStatement)

    override fun selectAllCreated() = execute(selectAllCreatedStatement)

    override fun selectAllFavourites() = execute(selectAllFavouritesStatement)

    override fun clearSelection() = execute(clearSelectionStatement)

    /**
     * The kind number is passed unchanged to QrModelQueryTask; a new query needs a kind that task
     * reads.
     */
    override fun getScannedItems(): Flow<List<MyQrModel>> =
        listFlow("SELECT * FROM MyQrModel WHERE isCreated = 0 ORDER BY timeInMillis DESC", 8)

    override fun getCreatedItems(): Flow<List<MyQrModel>> =
        listFlow("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC", 2)

    override fun getSelectedItems(): Flow<List<MyQrModel>> =
        listFlow("SELECT * FROM MyQrModel WHERE isSelected = 1 ORDER BY timeInMillis DESC", 3)

    override fun getLatestCreated(): Flow<MyQrModel?> = rowFlow(
        RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC LIMIT 1", 0), 5
    )

    override fun getAllItems(id: Int): Flow<MyQrModel?> {
        // The id is bound before the Flow is built, because the task runs this same query later,
        // on collection and after each change.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE id = ?", 1)
        query.bindLong(1, id.toLong())
        return rowFlow(query, 6)
    }

    override fun getByTime(timeInMillis: Long): Flow<MyQrModel?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE timeInMillis IN (?)", 1)
        query.bindLong(1, timeInMillis)
        return rowFlow(query, 7)
    }

    override fun getScannedByDate(date: String?): List<MyQrModel> =
        byDate("SELECT * FROM MyQrModel WHERE (date IN (?) AND isCreated = 0) ORDER BY timeInMillis DESC", date)

    override fun getCreatedByDate(date: String?): List<MyQrModel> =
        byDate("SELECT * FROM MyQrModel WHERE (date IN (?) AND isCreated = 1) ORDER BY timeInMillis DESC", date)

    override fun getFavorites(): List<MyQrModel> =
        readList(RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE isFav = 1 ORDER BY dateFavSorting DESC", 0))

    override fun getAllFavourites(): Flow<List<MyQrModel>> =
        listFlow("SELECT * FROM MyQrModel WHERE isFav = 1 ORDER BY dateFavSorting DESC", 0)

    override fun getSelectedFavourites(): Flow<List<MyQrModel>> =
        listFlow("SELECT * FROM MyQrModel WHERE isFav = 1 AND isSelected = 1 ORDER BY dateFavSorting DESC", 1)

    override fun getFavouritesCount(): Int = count("SELECT COUNT(*) FROM MyQrModel WHERE isFav = 1")

    override fun getCreatedModels(): ArrayList<MyQrModel> =
        readList(RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC", 0))

    override fun getUncreatedModels(): ArrayList<MyQrModel> =
        readList(RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE isCreated = 0 ORDER BY timeInMillis DESC", 0))

    override fun countCreated(): Int = count("SELECT COUNT(*) FROM MyQrModel WHERE isCreated = 1")

    override fun countUncreated(): Int = count("SELECT COUNT(*) FROM MyQrModel WHERE isCreated = 0")

    private fun inTransaction(write: () -> Unit) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            write()
            // Reached only when write returns; if it throws, endTransaction ends without this mark
            // and the transaction rolls back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun execute(shared: SharedSQLiteStatement) {
        db.assertNotSuspendingTransaction()
        val statement = shared.acquire()
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            // Release in finally returns the statement to its shared slot even when the update
            // throws, so the next call can acquire it again.
            shared.release(statement)
        }
    }

    /**
     * false marks the query as not in a transaction, and the table array is what Room watches: any
     * write to MyQrModel re-runs the task.
     */
    @Suppress("UNCHECKED_CAST")
    private fun listFlow(sql: String, kind: Int): Flow<List<MyQrModel>> = CoroutinesRoom.createFlow(
        db, false, arrayOf("MyQrModel"), QrModelQueryTask(this, RoomSQLiteQuery.acquire(sql, 0), kind) as Callable<List<MyQrModel>>
    )

    @Suppress("UNCHECKED_CAST")
    private fun rowFlow(query: RoomSQLiteQuery, kind: Int): Flow<MyQrModel?> = CoroutinesRoom.createFlow(
        db, false, arrayOf("MyQrModel"), QrModelQueryTask(this, query, kind) as Callable<MyQrModel?>
    )

    private fun byDate(sql: String, date: String?): List<MyQrModel> {
        val query = RoomSQLiteQuery.acquire(sql, 1)
        // A null date binds NULL, and date IN (NULL) is never true in SQL, so a null day matches
        // no row.
        if (date == null) query.bindNull(1) else query.bindString(1, date)
        return readList(query)
    }

    /** Blocking read of a list query; the task releases the query when it is collected. */
    @Suppress("UNCHECKED_CAST")
    private fun readList(query: RoomSQLiteQuery): ArrayList<MyQrModel> {
        db.assertNotSuspendingTransaction()
        // All blocking list reads use kind 4, whatever their SQL.
        return QrModelQueryTask(this, query, 4).loadModels() as ArrayList<MyQrModel>
    }

    private fun count(sql: String): Int {
        val query = RoomSQLiteQuery.acquire(sql, 0)
        db.assertNotSuspendingTransaction()
        val cursor = db.query(query)
        try {
            // An empty cursor gives 0; COUNT(*) itself always returns one row.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            // Both run even if reading throws: the cursor closes first, then the query goes back
            // to Room's pool.
            cursor.close()
            query.release()
        }
    }
}
