/*
 * Runs the Remote Config fetch with an eight-second limit and passes the outcome to the callback
 * on the main thread; any exception goes to the failure path instead.
 */
package app.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun fetchWithTimeout(
    remoteConfig: FirebaseRemoteConfig,
    onSuccess: (Boolean?) -> Unit
) {
    try {
        val result =
            withTimeoutOrNull(8000) {
                fetchConfigCoroutine(remoteConfig)
            }
        withContext(Dispatchers.Main) {
            notifySuccess(result, onSuccess)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            notifyFailure(e, onSuccess)
        }
    }
}
