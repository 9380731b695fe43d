package app.database2

import android.content.Context
import app.sqlite.DatabaseCallback

/**
 * Settings used to open a database: the context, an optional database name, the callback and a
 * flag.
 */
class DatabaseConfig internal constructor(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val allowDataLoss: Boolean,
)
