/*
 * Runs a Room query by hand on the DAO's database, maps each row to a MyQrModel and stores the
 * list in the shared Ref. The date comes from a ClickedContent event. The query and cursor are
 * released in a finally block, and the Ref is written only after every row has been read.
 */
package app.history

import app.database.QrModelDao
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import events.ClickedContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Loads the scanned (not created) codes of the clicked date into [result].
class ScannedHistoryLoader(
    private val result: Ref.ObjectRef<List<MyQrModel>?>,
    private val fragment: ScannedHistoryFragment,
    private val event: Any,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing here switches dispatcher, so the database read blocks whichever thread runs this
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Throws ClassCastException if the event is not a ClickedContent.
        val date = (event as ClickedContent).content
        val dao = viewModel.repository.dao as QrModelDao
        // One bind argument; rows must match the date and have isCreated 0, and they come back
        // newest timeInMillis first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel WHERE (date IN (?) AND isCreated = 0) ORDER BY timeInMillis DESC", 1)
        if (date == null) {
            // A NULL bind makes date IN (NULL) true for no row in SQL, so a null date yields an
            // empty list.
            query.bindNull(1)
        } else {
            query.bindString(1, date)
        }
        val database = dao.db
        // Room's check that this blocking read is not running inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        // No copy of the cursor and no cancellation signal are requested.
        val cursor = query(database, query, false, null)
        val list = try {
            // Each lookup throws IllegalArgumentException if the column is missing from the
            // result.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val showDataIndex = getColumnIndexOrThrow(cursor, "showData")
            val scannedDataIndex = getColumnIndexOrThrow(cursor, "scannedData")
            val timeInMillisIndex = getColumnIndexOrThrow(cursor, "timeInMillis")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val dateTimeIndex = getColumnIndexOrThrow(cursor, "dateTime")
            val formatIndex = getColumnIndexOrThrow(cursor, "format")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val editableTypeIndex = getColumnIndexOrThrow(cursor, "editableType")
            val imgUrlIndex = getColumnIndexOrThrow(cursor, "imgUrl")
            val isFavIndex = getColumnIndexOrThrow(cursor, "isFav")
            val dateFavSortingIndex = getColumnIndexOrThrow(cursor, "dateFavSorting")
            val isCreatedIndex = getColumnIndexOrThrow(cursor, "isCreated")
            val isSelectedIndex = getColumnIndexOrThrow(cursor, "isSelected")
            val models = ArrayList<MyQrModel>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idIndex)
                val showData = if (cursor.isNull(showDataIndex)) null else cursor.getString(showDataIndex)
                val scannedData = if (cursor.isNull(scannedDataIndex)) null else cursor.getString(scannedDataIndex)
                val timeInMillis = cursor.getLong(timeInMillisIndex)
                val rowDate = if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex)
                val dateTime = if (cursor.isNull(dateTimeIndex)) null else cursor.getString(dateTimeIndex)
                val format = if (cursor.isNull(formatIndex)) null else cursor.getString(formatIndex)
                val type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                val editableType = if (cursor.isNull(editableTypeIndex)) null else cursor.getString(editableTypeIndex)
                val imgUrl = if (cursor.isNull(imgUrlIndex)) null else cursor.getString(imgUrlIndex)
                val isFav = cursor.getInt(isFavIndex)
                val dateFavSorting = cursor.getLong(dateFavSortingIndex)
                val isCreated = cursor.getInt(isCreatedIndex)
                val isSelected = cursor.getInt(isSelectedIndex)
                // NULL scannedData and editableType become empty strings, while the other nullable
                // text columns stay null.
                models.add(MyQrModel(id, showData, scannedData ?: "", timeInMillis, rowDate, dateTime, format, type, editableType ?: "", imgUrl, isFav, dateFavSorting, isCreated, isSelected))
            }
            models
        } finally {
            cursor.close()
            query.release()
        }
        result.element = list
    }
}
