// Stand-in for room-runtime's SharedSQLiteStatement under the name R8 gave it (d_2): n() is its
// createQuery, a the database it compiles on; hands on to room-runtime.
package androidx.appcompat.view.menu

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

abstract class d_2(@JvmField val a: RoomDatabase) : SharedSQLiteStatement(a) {
    fun n(): String = createQuery()
}
