// Stand-in for privacy-sandbox's MeasurementManager API (not served, R8 renamed).
package shared

import android.net.Uri
import android.view.InputEvent
import measurement.DeletionRequest
import measurement.WebSourceRegistrationRequest
import measurement.WebTriggerRegistrationRequest

/**
 * Unlike privacy-sandbox's MeasurementManager, this has no obtain(context) factory, so a subclass
 * must give every call.
 */
abstract class AdServicesMeasurementClient {
    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(uri: Uri)
    abstract suspend fun registerWebSource(request: WebSourceRegistrationRequest)
    abstract suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest)
    abstract suspend fun deleteRegistrations(request: DeletionRequest)
    abstract suspend fun getMeasurementApiStatus(): Int
}
