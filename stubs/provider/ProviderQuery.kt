// Stand-in for core's FontProvider ContentQueryWrapper (R8 renamed): queries a content provider
// and releases it.
package provider

import android.database.Cursor
import android.net.Uri

interface ProviderQuery {
    fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    fun close()
}
