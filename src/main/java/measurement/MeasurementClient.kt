/*
 * Implements the measurement client on the platform MeasurementManager by turning its
 * callback-style calls into suspending functions. Source registration, trigger registration and
 * the API status query each wrap the coroutine's continuation in a callback object handed to the
 * manager. The web source, web trigger and deletion calls never reach the manager and only call an
 * error helper inside the suspension.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callbacks.SaveFileCoroutine
import errors.MeasurementErrors
import kotlinx.coroutines.suspendCancellableCoroutine
import runners.OutcomeCallback
import shared.AdServicesMeasurementClient

class MeasurementClient(context: Context) : AdServicesMeasurementClient() {

    /**
     * The non-null assertion throws a NullPointerException during construction if the system
     * service lookup returns null.
     */
    val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)!!

    override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) =
        suspendCancellableCoroutine<Unit> {
            measurementManager.registerSource(uri, inputEvent, OutcomeCallback(2), SaveFileCoroutine(it))
        }

    override suspend fun registerTrigger(uri: Uri) =
        suspendCancellableCoroutine<Unit> {
            measurementManager.registerTrigger(uri, OutcomeCallback(6), SaveFileCoroutine(it))
        }

    override suspend fun registerWebSource(request: WebSourceRegistrationRequest) =
        suspendCancellableCoroutine<Unit> {
            MeasurementErrors.webSourceFailure()
        }

    override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) =
        suspendCancellableCoroutine<Unit> {
            MeasurementErrors.webTriggerFailure()
        }

    override suspend fun deleteRegistrations(
        request: DeletionRequest,
    ) = suspendCancellableCoroutine<Unit> {
        MeasurementErrors.deletionFailure()
    }

    override suspend fun getMeasurementApiStatus() =
        suspendCancellableCoroutine<Int> {
            measurementManager.getMeasurementApiStatus(OutcomeCallback(5), SaveFileCoroutine(it))
        }
}
