package arr.scanner.qrcodereader.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.QrDao
import arr.scanner.qrcodereader.model.MyQrModel

/**
 * The app's Room database `qr_database`, one table MyQrModel. Built by
 * Room.databaseBuilder(app, QrDb::class.java, "qr_database"), which finds [QrDb_Impl].
 */
@Database(entities = [MyQrModel::class], version = 1, exportSchema = false)
abstract class QrDb : RoomDatabase() {
    /**
     * QrDb_Impl hands out one DAO per database instance.
     */
    abstract fun qrDao(): QrDao
}
