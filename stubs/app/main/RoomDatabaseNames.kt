// Stand-in for RoomDatabase.assertNotSuspendingTransaction() under the name R8 gave it in the
// copied DAO body of loadQrHistory; hands on to room-runtime.
package app.main

import androidx.room.RoomDatabase

fun RoomDatabase.prepareQuery() = assertNotSuspendingTransaction()
