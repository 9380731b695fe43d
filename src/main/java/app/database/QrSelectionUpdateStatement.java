/*
 * Supplies Room's shared statement with one of four fixed UPDATE strings picked by variant: 0, 1
 * and 2 set isSelected to '1' on unselected rows with isCreated 0, isCreated 1 or isFav 1, and any
 * other variant resets every selected row to '0'.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class QrSelectionUpdateStatement extends SharedSQLiteStatement {

    public final int variant;

    public QrSelectionUpdateStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0: {
                return "UPDATE MyQrModel SET isSelected = '1' WHERE isCreated = 0 AND isSelected = 0";
            }
            case 1: {
                return "UPDATE MyQrModel SET isSelected = '1' WHERE isCreated = 1 AND isSelected = 0";
            }
            case 2: {
                return "UPDATE MyQrModel SET isSelected = '1' WHERE isFav = 1 AND isSelected = 0";
            }
            default: {
                return "UPDATE MyQrModel SET isSelected = '0' WHERE isSelected = 1";
            }
        }
    }
}
