// Stand-in for Firebase Remote Config's realtime-updates client; a is its continuation (as R8
// named it) that opens the update stream once the installation token and id are known. There is
// no realtime server here, so with both known the stream fails to open; a missing token or id
// fails first with the library's own message.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class ConfigRealtimeHttpClient {
    companion object {
        @JvmStatic
        fun a(client: ConfigRealtimeHttpClient, authTokenTask: Task<*>, installationIdTask: Task<*>): Task<*> = when {
            !authTokenTask.isSuccessful -> Tasks.forException<Any?>(
                IOException("Firebase Installations failed to get installation auth token for config update listener connection.", authTokenTask.exception)
            )
            !installationIdTask.isSuccessful -> Tasks.forException<Any?>(
                IOException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.exception)
            )
            else -> Tasks.forException<Any?>(IOException("No realtime config server to connect to."))
        }
    }
}
