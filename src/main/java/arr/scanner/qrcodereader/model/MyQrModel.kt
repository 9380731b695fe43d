package arr.scanner.qrcodereader.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One scanned or created code, a row of table MyQrModel. The column order is the one the DAO
 * binds and reads; flags are 0/1 integers.
 */
@Entity
data class MyQrModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var showData: String? = null,
    var scannedData: String = "",
    var timeInMillis: Long = 0L,
    var date: String? = null,
    var dateTime: String? = null,
    var format: String? = null,
    var type: String? = null,
    var editableType: String = "",
    var imgUrl: String? = null,
    var isFav: Int = 0,
    var dateFavSorting: Long = 0L,
    var isCreated: Int = 0,
    var isSelected: Int = 0
) : java.io.Serializable
