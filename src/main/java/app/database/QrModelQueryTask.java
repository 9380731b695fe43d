/*
 * Runs the prepared Room query held by the task against dao.db and maps each result row, by its
 * fourteen named columns, into a MyQrModel. The task is a Callable whose call() picks the reading
 * path from kind: kinds 5, 6 and 7 go to loadModel, which returns the first row or null. Every
 * other kind goes to loadModels, which returns a list of all rows. Both paths use the same column
 * mapping and close their cursor before returning. The query is released only in finalize, so one
 * task can run call() several times before it is collected.
 */
package app.database;

import G6.N_2;

import android.database.Cursor;

import arr.scanner.qrcodereader.model.MyQrModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * kind is fixed at construction, so a task always takes the same path; reading a list instead of a
 * single row, or the reverse, needs a new task.
 */
public final class QrModelQueryTask implements Callable {

    /**
     * Chooses the path in call(): 5, 6 and 7 read one row, and any other value, including
     * negatives or numbers above 8, reads a list. Inside loadModel and loadModels it changes
     * nothing, since every branch there runs the same code.
     */
    public final int kind;
    /**
     * Only its db field is used here, as the database that each DBUtil.query call runs against.
     */
    public final QrModelDao dao;
    /**
     * Run anew on every call() and released only in finalize, so it has to stay valid for the
     * whole life of the task.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values without checks; a null dao or query only fails later, when a query
     * or finalize dereferences it.
     */
    public QrModelQueryTask(QrModelDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reads at most one MyQrModel: the first row of the result, or null when the result has no
     * rows. Rows after the first are never read, so a query matching three rows still yields only
     * the first, in the order the query returns them.
     */
    public final MyQrModel loadModel() {
        // Branches 5, 6 and default hold identical code, so kind 7, which call() also routes here,
        // takes the default branch and gets the same kind of result.
        switch (this.kind) {
            case 5: {
                // No cancellation signal is passed, so the read cannot be stopped from outside
                // once it has started.
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                // The try begins right after the cursor is obtained, so a failure in any column
                // lookup or row read below still reaches the finally that closes it.
                try {
                    // The fourteen column indexes are obtained once, before any row is read, and
                    // reused for every getter call below; the names have to match the result
                    // columns of the query.
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    // Stays null when the cursor is empty, which is the value returned when
                    // nothing matches.
                    MyQrModel myQrModel = null;
                    // moveToFirst returns false on an empty result, so the constructor is skipped;
                    // with rows present it positions on row 0 wherever the cursor started.
                    if (cursor.moveToFirst()) {
                        // Arguments follow MyQrModel's constructor order: the eight text columns
                        // are null-checked and become null for SQL NULL, while id, isFav,
                        // isCreated and isSelected are read as int and timeInMillis and
                        // dateFavSorting as long, with no null check.
                        myQrModel = new MyQrModel(
                                cursor.getInt(idColumn),
                        cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                        cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                        cursor.getLong(timeInMillisColumn),
                        cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                        cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                        cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                        cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                        cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                        cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                        cursor.getInt(isFavColumn),
                        cursor.getLong(dateFavSortingColumn),
                        cursor.getInt(isCreatedColumn),
                        cursor.getInt(isSelectedColumn)
                        );
                    }
                    // Returning from inside try still runs the finally, so the cursor is closed
                    // before the caller receives the model.
                    return myQrModel;
                } finally {
                    // Closing here frees the cursor on both the return path and the exception
                    // path; the returned model holds only the values already read, not the cursor,
                    // so it stays usable after close.
                    cursor.close();
                }
            }
            // Same as case 5 line for line; the SQL that runs comes entirely from query, not from
            // kind.
            case 6: {
                // Each invocation opens a fresh cursor, so repeated calls see the database as it
                // is at that moment.
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    MyQrModel myQrModel = null;
                    // Example: a result with two rows gives the model built from the first row;
                    // with zero rows this block is skipped and null is returned.
                    if (cursor.moveToFirst()) {
                        myQrModel = new MyQrModel(
                        cursor.getInt(idColumn),
                        cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                        cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                        cursor.getLong(timeInMillisColumn),
                        cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                        cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                        cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                        cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                        cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                        cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                        cursor.getInt(isFavColumn),
                        cursor.getLong(dateFavSortingColumn),
                        cursor.getInt(isCreatedColumn),
                        cursor.getInt(isSelectedColumn));
                    }
                    return myQrModel;
                } finally {
                    cursor.close();
                }
            }
            // Reached by kind 7 from call(), and by any other kind only if loadModel is called
            // directly; the code matches cases 5 and 6.
            default: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    MyQrModel myQrModel = null;
                    if (cursor.moveToFirst()) {
                        // With a single-row result this builds exactly one model; no second row is
                        // checked for, so a query that unexpectedly matches several rows is not
                        // reported.
                        myQrModel = new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn));
                    }
                    return myQrModel;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Reads every row of the result into a list in cursor order; an empty result gives an empty
     * list, never null, unlike loadModel.
     */
    public final ArrayList loadModels() {
        // Cases 0 to 4, 8 and default run identical code; the separate labels only mirror the
        // kinds that call() sends here.
        switch (this.kind) {
            case 0: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    // Presized to the row count, so adding every row never grows the backing
                    // array; with zero rows the capacity is 0 and the list is returned empty.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last row; for a three-row result it runs
                    // three times and the list ends with size 3.
                    while (cursor.moveToNext()) {
                        // The column order in this constructor call must match loadModel's
                        // exactly, since both build the same MyQrModel from the same column set.
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    // The cursor is closed in finally after this value is computed, so the list
                    // holds only values already read.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Identical to case 0; nothing in this class treats kinds 0 to 4 differently.
            case 1: {
                // An exception thrown while running the query propagates out of call() before the
                // try, with no cursor to close since none was obtained.
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // If a row read throws midway, the partly filled list is dropped and the
                    // finally still closes the cursor.
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row yields a new MyQrModel; two rows with equal column values still
                        // produce two separate list entries, as nothing here removes duplicates.
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // On an empty cursor the first moveToNext already returns false, so the loop
                    // body never runs and the presized empty list is returned.
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            case 4: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isFav, isCreated and isSelected are passed on as read;
                        // QrSelectionUpdateStatement writes 0 and 1 to isSelected and filters
                        // isFav and isCreated on those values.
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Kind 8 comes after the single-row kinds 5 to 7 but is still a list read, because
            // call() sends it here.
            case 8: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
            // Reached for any kind outside 0 to 8 from call(), and for kinds 5 to 7 only if
            // loadModels is called directly; example: kind 9 or -1 lands here and gets a full
            // list.
            default: {
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    int idColumn = N_2.r(cursor, "id");
                    int showDataColumn = N_2.r(cursor, "showData");
                    int scannedDataColumn = N_2.r(cursor, "scannedData");
                    int timeInMillisColumn = N_2.r(cursor, "timeInMillis");
                    int dateColumn = N_2.r(cursor, "date");
                    int dateTimeColumn = N_2.r(cursor, "dateTime");
                    int formatColumn = N_2.r(cursor, "format");
                    int typeColumn = N_2.r(cursor, "type");
                    int editableTypeColumn = N_2.r(cursor, "editableType");
                    int imgUrlColumn = N_2.r(cursor, "imgUrl");
                    int isFavColumn = N_2.r(cursor, "isFav");
                    int dateFavSortingColumn = N_2.r(cursor, "dateFavSorting");
                    int isCreatedColumn = N_2.r(cursor, "isCreated");
                    int isSelectedColumn = N_2.r(cursor, "isSelected");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyQrModel(
                                cursor.getInt(idColumn),
                                cursor.isNull(showDataColumn) ? null : cursor.getString(showDataColumn),
                                cursor.isNull(scannedDataColumn) ? null : cursor.getString(scannedDataColumn),
                                cursor.getLong(timeInMillisColumn),
                                cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn),
                                cursor.isNull(dateTimeColumn) ? null : cursor.getString(dateTimeColumn),
                                cursor.isNull(formatColumn) ? null : cursor.getString(formatColumn),
                                cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn),
                                cursor.isNull(editableTypeColumn) ? null : cursor.getString(editableTypeColumn),
                                cursor.isNull(imgUrlColumn) ? null : cursor.getString(imgUrlColumn),
                                cursor.getInt(isFavColumn),
                                cursor.getLong(dateFavSortingColumn),
                                cursor.getInt(isCreatedColumn),
                                cursor.getInt(isSelectedColumn)));
                    }
                    return arrayList;
                } finally {
                    // Runs on every exit from this branch, the same as the close in each case
                    // above.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Each call runs the query again and opens a new cursor, so the same task can be called
     * repeatedly and each result reflects the database at that call.
     */
    @Override
    public final Object call() {
        // kinds 5 to 7 read a single row, all others a list
        switch (this.kind) {
            // Example: kind 3 returns an ArrayList of models, kind 6 a single MyQrModel or null,
            // and kind 12 reaches default and returns a list.
            case 0: {
                return loadModels();
            }
            case 1: {
                return loadModels();
            }
            case 2: {
                return loadModels();
            }
            case 3: {
                return loadModels();
            }
            case 4: {
                return loadModels();
            }
            // The declared return type is Object, so callers have to cast to MyQrModel for kinds 5
            // to 7 and to ArrayList for the rest.
            case 5: {
                return loadModel();
            }
            case 6: {
                return loadModel();
            }
            case 7: {
                return loadModel();
            }
            // Kind 8 is a list read even though it follows the single-row kinds.
            case 8: {
                return loadModels();
            }
            default: {
                return loadModels();
            }
        }
    }

    /**
     * Releases the query when the garbage collector finalizes this task, which happens only once
     * the task is unreachable, so no call() can still be using it; release hands the object back
     * to Room's pool of reusable queries.
     */
    @Override
    public final void finalize() {
        // Every branch does the same release, so kind has no effect on cleanup.
        switch (this.kind) {
            case 0: {
                this.query.release();
                return;
            }
            case 1: {
                this.query.release();
                return;
            }
            case 2: {
                this.query.release();
                return;
            }
            case 3: {
                this.query.release();
                return;
            }
            case 4: {
                this.query.release();
                return;
            }
            case 5: {
                this.query.release();
                return;
            }
            case 6: {
                this.query.release();
                return;
            }
            case 7: {
                this.query.release();
                return;
            }
            case 8: {
                this.query.release();
                return;
            }
            // Covers kinds outside 0 to 8, so every task releases its query whatever its kind.
            default: {
                this.query.release();
                return;
            }
        }
    }
}
