/*
 * Declares the reads and writes on table MyQrModel as Room queries; QrModelDao implements the
 * abstract ones with the same SQL. Tab lists come back as Flows that re-run whenever the table
 * changes, while counts, per-day lists and the plain list reads are blocking. Selection lives in
 * each row's isSelected column, set in bulk per tab and cleared in one statement.
 */
package app.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The Room DAO of table MyQrModel, as QrDb.qrDao() hands it out. No annotation processor runs in
 * this build: [QrModelDao] is the hand-written implementation of these queries.
 */
@Dao
interface QrDao {

    @Insert
    fun insert(model: MyQrModel)

    @Update
    fun update(model: MyQrModel)

    @Delete
    fun delete(model: MyQrModel)

    @Query("DELETE FROM MyQrModel")
    fun deleteAll()

    /**
     * The select-all calls add to one another: after selectAllScanned then selectAllFavourites
     * both sets stay selected, since nothing here resets rows already at 1.
     */
    @Query("UPDATE MyQrModel SET isSelected = '1' WHERE isCreated = 0 AND isSelected = 0")
    fun selectAllScanned()

    @Query("UPDATE MyQrModel SET isSelected = '1' WHERE isCreated = 1 AND isSelected = 0")
    fun selectAllCreated()

    @Query("UPDATE MyQrModel SET isSelected = '1' WHERE isFav = 1 AND isSelected = 0")
    fun selectAllFavourites()

    /**
     * Resets selection in every tab at once, not just the tab whose select-all ran.
     */
    @Query("UPDATE MyQrModel SET isSelected = '0' WHERE isSelected = 1")
    fun clearSelection()

    /** The Scanned tab, newest first. */
    @Query("SELECT * FROM MyQrModel WHERE isCreated = 0 ORDER BY timeInMillis DESC")
    fun getScannedItems(): Flow<List<MyQrModel>>

    /** The Created tab, newest first. */
    @Query("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC")
    fun getCreatedItems(): Flow<List<MyQrModel>>

    /** The Created tab grouped by day string, groups and rows newest first. */
    fun getCreatedFragmentItems(): Flow<LinkedHashMap<String, List<MyQrModel>>> =
        getCreatedItems().map { list -> LinkedHashMap(list.groupBy { it.date ?: "" }) }

    /** The rows selected in any tab, newest first. */
    @Query("SELECT * FROM MyQrModel WHERE isSelected = 1 ORDER BY timeInMillis DESC")
    fun getSelectedItems(): Flow<List<MyQrModel>>

    /**
     * Emits null while no created row exists, else the one with the largest timeInMillis.
     */
    @Query("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC LIMIT 1")
    fun getLatestCreated(): Flow<MyQrModel?>

    @Query("SELECT * FROM MyQrModel WHERE id = ?")
    fun getAllItems(id: Int): Flow<MyQrModel?>

    /**
     * IN (?) with a single bound value acts as equality, so this matches the row saved at exactly
     * that millisecond.
     */
    @Query("SELECT * FROM MyQrModel WHERE timeInMillis IN (?)")
    fun getByTime(timeInMillis: Long): Flow<MyQrModel?>

    /**
     * Blocking; date must equal the stored day string exactly, and a null date matches no row.
     */
    @Query("SELECT * FROM MyQrModel WHERE (date IN (?) AND isCreated = 0) ORDER BY timeInMillis DESC")
    fun getScannedByDate(date: String?): List<MyQrModel>

    @Query("SELECT * FROM MyQrModel WHERE (date IN (?) AND isCreated = 1) ORDER BY timeInMillis DESC")
    fun getCreatedByDate(date: String?): List<MyQrModel>

    /**
     * Same SQL as getAllFavourites, but read once and returned directly; order is by
     * dateFavSorting, not scan time.
     */
    @Query("SELECT * FROM MyQrModel WHERE isFav = 1 ORDER BY dateFavSorting DESC")
    fun getFavorites(): List<MyQrModel>

    @Query("SELECT * FROM MyQrModel WHERE isFav = 1 ORDER BY dateFavSorting DESC")
    fun getAllFavourites(): Flow<List<MyQrModel>>

    @Query("SELECT * FROM MyQrModel WHERE isFav = 1 AND isSelected = 1 ORDER BY dateFavSorting DESC")
    fun getSelectedFavourites(): Flow<List<MyQrModel>>

    @Query("SELECT COUNT(*) FROM MyQrModel WHERE isFav = 1")
    fun getFavouritesCount(): Int

    @Query("SELECT * FROM MyQrModel WHERE isCreated = 1 ORDER BY timeInMillis DESC")
    fun getCreatedModels(): ArrayList<MyQrModel>

    @Query("SELECT * FROM MyQrModel WHERE isCreated = 0 ORDER BY timeInMillis DESC")
    fun getUncreatedModels(): ArrayList<MyQrModel>

    @Query("SELECT COUNT(*) FROM MyQrModel WHERE isCreated = 1")
    fun countCreated(): Int

    @Query("SELECT COUNT(*) FROM MyQrModel WHERE isCreated = 0")
    fun countUncreated(): Int
}
