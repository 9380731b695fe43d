/*
 * Suspends until Remote Config has fetched and activated values, then returns the task's boolean
 * result.
 */
package app.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

suspend fun fetchConfigCoroutine(
    remoteConfig: FirebaseRemoteConfig
): Boolean {
    return remoteConfig.fetchAndActivate().await()
}
