// Stand-ins for privacy-sandbox's measurement requests (not served): web source and trigger
// registrations and a deletion request, each carrying its URIs.
package measurement

import android.net.Uri

class WebSourceRegistrationRequest(val sourceParams: List<Uri>, val topOriginUri: Uri)

class WebTriggerRegistrationRequest(val triggerParams: List<Uri>, val destination: Uri)

class DeletionRequest(val originUris: List<Uri>, val domainUris: List<Uri>)
