// Stand-ins for the privacy-sandbox data requests (not served) that the recovered service base
// handles: an insert, update or delete, each with the values it carries.
package measurement

import android.content.ContentValues
import android.net.Uri

class InsertRequest(val uri: Uri, val values: ContentValues)

class UpdateRequest(val uri: Uri, val values: ContentValues, val selection: String?)

class DeleteRequest(val uri: Uri, val selection: String?)
