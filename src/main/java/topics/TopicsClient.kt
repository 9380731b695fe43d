/*
 * Wraps a Topics API manager that is chosen by the AdServices extension version. fromContext
 * returns a client only when a matching manager exists, and null otherwise. fetchTopics passes a
 * request to the wrapper's z call and returns the result as a future.
 */
package topics

import adservices.AdServicesInfo
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import scopes.ActivityScopes
import topicsapi.TopicsManagerV4
import topicsapi.TopicsManagerV5
import topicsapi.TopicsManagerWrapper
import topicsapi.TopicsRequest

class TopicsClient(mTopicsManager: TopicsManagerWrapper) {
    val topicsApi: TopicsManagerWrapper = mTopicsManager

    companion object {
        @JvmStatic
        fun fromContext(context: Context): TopicsClient? {
            val sdkInt = Build.VERSION.SDK_INT
            // the AdServices extension version decides which implementation is used
            val version = if (sdkInt >= Build.VERSION_CODES.R) AdServicesInfo.version() else 0
            // Version 5 or higher uses V5, exactly 4 on R or later uses V4, and anything else,
            // such as 3, yields no client.
            val manager: TopicsManagerWrapper? = if (version >= 5) {
                // The !! throws if the system does not return a TopicsManager.
                TopicsManagerV5(context.getSystemService(TopicsManager::class.java)!!)
            } else if (sdkInt >= Build.VERSION_CODES.R && AdServicesInfo.version() == 4) {
                TopicsManagerV4(context.getSystemService(TopicsManager::class.java)!!)
            } else {
                null
            }
            return if (manager != null) TopicsClient(manager) else null
        }
    }

    fun fetchTopics(request: TopicsRequest) =
        ActivityScopes.asFuture(CoroutineScope(Dispatchers.Main).async {
            topicsApi.z(request)
        })
}
