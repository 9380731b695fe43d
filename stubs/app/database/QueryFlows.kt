// Stand-in for R8's renamed androidx.room.CoroutinesRoom.createFlow (room-ktx): a flow that runs
// the callable again whenever one of the tables changes. Hands on to the served CoroutinesRoom.
package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

object QueryFlows {
    fun <R> create(db: RoomDatabase, tables: Array<String>, callable: Callable<R>): Flow<R> =
        CoroutinesRoom.createFlow(db, false, tables, callable)

    /** The same call under the name the result view model uses. */
    @Suppress("UNCHECKED_CAST")
    fun <R> createFlow(db: RoomDatabase, tables: Array<String>, callable: Callable<*>): Flow<R> =
        create(db, tables, callable as Callable<R>)
}
