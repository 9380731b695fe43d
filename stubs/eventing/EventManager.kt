// Stand-in for Google datatransport's SQLiteEventStore (R8 renamed): the on-device store of
// pending log events (table events) and of counts of dropped events per log source and reason
// (table log_event_dropped), in an SQLite file of its own.
package eventing

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.applovin.impl.M2_2

class EventManager(context: Context) {
    val eventsHelper = EventsHelper(context)
    val recordHelper = DroppedEventsRecorder(eventsHelper)

    /** The schema: pending events, and dropped-event counts. */
    class EventsHelper(context: Context) : SQLiteOpenHelper(context, "com.google.android.datatransport.events", null, 1) {
        // Creates only these two tables; datatransport's store also keeps event metadata and
        // transport contexts, and migrates its schema.
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Adds a dropped-events record to the count kept for its log source and reason. */
    class DroppedEventsRecorder(private val helper: EventsHelper) {
        fun insert(record: M2_2) {
            val db = helper.writableDatabase
            val args = arrayOf(record.logSource, record.reason.number.toString())
            db.beginTransaction()
            try {
                val known = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args).use { it.count > 0 }
                if (known) {
                    db.execSQL(
                        "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        arrayOf<Any>(record.count, record.logSource, record.reason.number)
                    )
                } else {
                    db.insert("log_event_dropped", null, ContentValues().apply {
                        put("log_source", record.logSource)
                        put("reason", record.reason.number)
                        put("events_dropped_count", record.count)
                    })
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
