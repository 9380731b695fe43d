/*
 * Room adapter that writes one MyQrModel either as a delete or as a full-row update. The mode
 * passed at construction picks both the SQL text in createQuery and the values that bind puts into
 * it, so the two must stay in step: bind fills the question marks by position, 1 to 15 for the
 * update. Room compiles the query from createQuery and then calls bind for each entity it writes.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteStatement
import arr.scanner.qrcodereader.model.MyQrModel
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

/**
 * Writes a [MyQrModel] row: mode 0 deletes it by id, any other mode updates every column.
 */
class MyQrModelWriteAdapter(database: RoomDatabase,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<MyQrModel>(database) {

    override fun createQuery(): String {
        // Mode 0 gives a one-placeholder delete by id; any other mode gives an update that
        // rewrites all 14 columns, id included, using placeholder 15 in the WHERE clause, and
        // aborts the statement if a constraint fails.
        return when (mode) {
            0 -> "DELETE FROM `MyQrModel` WHERE `id` = ?"
            else -> "UPDATE OR ABORT `MyQrModel` SET `id` = ?,`showData` = ?,`scannedData` = ?,`timeInMillis` = ?,`date` = ?,`dateTime` = ?,`format` = ?,`type` = ?,`editableType` = ?,`imgUrl` = ?,`isFav` = ?,`dateFavSorting` = ?,`isCreated` = ?,`isSelected` = ? WHERE `id` = ?"
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: MyQrModel) {
        when (mode) {
            // The delete statement has only one placeholder, so only the id is bound.
            0 -> statement.bindLong(1, entity.id.toLong())
            else -> {
                // The SET id gets the entity's own id, and 452 binds the same id for the WHERE, so
                // the row's key stays unchanged.
                statement.bindLong(1, entity.id.toLong())
                val showData = entity.showData
                // Each nullable text column binds SQL NULL instead of a string when empty; the
                // same pattern fills indexes 2 to 10.
                if (showData == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, showData)
                }
                val scannedData = entity.scannedData
                if (scannedData == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, scannedData)
                }
                statement.bindLong(4, entity.timeInMillis)
                val date = entity.date
                if (date == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, date)
                }
                val dateTime = entity.dateTime
                if (dateTime == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, dateTime)
                }
                val format = entity.format
                if (format == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, format)
                }
                val type = entity.type
                if (type == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, type)
                }
                val editableType = entity.editableType
                if (editableType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, editableType)
                }
                val imgUrl = entity.imgUrl
                if (imgUrl == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, imgUrl)
                }
                // isFav, isCreated and isSelected are stored as integer columns through toLong(),
                // at indexes 11, 13 and 14.
                statement.bindLong(11, entity.isFav.toLong())
                statement.bindLong(12, entity.dateFavSorting)
                statement.bindLong(13, entity.isCreated.toLong())
                statement.bindLong(14, entity.isSelected.toLong())
                // Placeholder 15 is the WHERE key that picks the row to update.
                statement.bindLong(15, entity.id.toLong())
            }
        }
    }
}
