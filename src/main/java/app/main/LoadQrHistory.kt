/*
 * Rebuilds the date and date-time strings of every saved QR row from its stored timeInMillis and
 * writes each row back. It queries the MyQrModel table directly through the DAO's database,
 * blocking the calling thread. It maps each cursor row to a MyQrModel, then closes the cursor and
 * releases the query. Only after that does it format and update the models one at a time.
 */
package app.main

import android.database.Cursor
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import app.database.QrModelDao
import app.consent.DateFormatUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow

/**
 * Reads all saved QR rows, recomputes each model's date strings (date + dateTime)
 * from the stored timeInMillis and saves the model again through the view model.
 */
fun MainActivity.loadQrHistory() {
    val dao = viewModel.repository.dao as QrModelDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM MyQrModel", 0)
    val db = dao.db
    // Room's guard against running this blocking query inside a suspending transaction.
    db.assertNotSuspendingTransaction()
    val cursor: Cursor = androidx.room.util.query(db, query, false, null)
    val list = try {
        // Column indexes are looked up once by name; a missing column throws before any row is
        // read.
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
        val rows = ArrayList<MyQrModel>(cursor.count)
        while (cursor.moveToNext()) {
            // A NULL in scannedData or editableType becomes an empty string, while NULL in the
            // other text columns stays null.
            rows.add(
                MyQrModel(
                    cursor.getInt(idIndex),
                    if (cursor.isNull(showDataIndex)) null else cursor.getString(showDataIndex),
                    if (cursor.isNull(scannedDataIndex)) "" else cursor.getString(scannedDataIndex),
                    cursor.getLong(timeInMillisIndex),
                    if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex),
                    if (cursor.isNull(dateTimeIndex)) null else cursor.getString(dateTimeIndex),
                    if (cursor.isNull(formatIndex)) null else cursor.getString(formatIndex),
                    if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex),
                    if (cursor.isNull(editableTypeIndex)) "" else cursor.getString(editableTypeIndex),
                    if (cursor.isNull(imgUrlIndex)) null else cursor.getString(imgUrlIndex),
                    cursor.getInt(isFavIndex),
                    cursor.getLong(dateFavSortingIndex),
                    cursor.getInt(isCreatedIndex),
                    cursor.getInt(isSelectedIndex),
                )
            )
        }
        rows
    } finally {
        cursor.close()
        query.release()
    }
    // One update call per row, so N stored rows mean N separate writes.
    for (model in list) {
        // timeInMillis is passed as its decimal text, e.g. 5000L becomes "5000". The date and
        // dateTime values read from the row are overwritten.
        model.date =
            DateFormatUtils.formatMillisAsDate(this, model.timeInMillis.toString())
        model.dateTime =
            DateFormatUtils.formatMillisAsDateTime(this, model.timeInMillis.toString())
        viewModel.qrStore.update(model)
    }
}
