// Stand-in for Firebase Remote Config's internal fetch handler; c and d are two of its fetch
// continuations as R8 named them. There is no config backend here: a fetch is answered by the
// configs cached on the device (the defaults the app set stay in force), and the handler keeps
// the last fetch status and time as the real one does.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

class ConfigFetchHandler {
    var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
        private set
    var lastSuccessfulFetchTime: Date? = null
        private set

    companion object {
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1

        /** After a fetch: records its outcome and [fetchTime], then hands the fetch task on. */
        @JvmStatic
        fun c(handler: ConfigFetchHandler, fetchTime: Date, task: Task<*>): Task<*> {
            if (task.isSuccessful) {
                handler.lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
                handler.lastSuccessfulFetchTime = fetchTime
            } else {
                handler.lastFetchStatus = LAST_FETCH_STATUS_FAILURE
            }
            return task
        }

        /**
         * After the cached configs were read: a fetch sent with [customHeaders]. With no backend
         * to send it to, the cached configs answer it, and the outcome is recorded as c does.
         */
        @JvmStatic
        fun d(handler: ConfigFetchHandler, customHeaders: Map<*, *>, cachedConfigsTask: Task<*>): Task<*> {
            val fetched: Task<*> = if (cachedConfigsTask.isSuccessful) Tasks.forResult(cachedConfigsTask.result)
            else Tasks.forException<Any?>(cachedConfigsTask.exception ?: IllegalStateException("cached configs not read"))
            return c(handler, Date(), fetched)
        }
    }
}
