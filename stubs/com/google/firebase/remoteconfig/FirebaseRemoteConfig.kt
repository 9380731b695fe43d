// Stand-in for Firebase Remote Config: values are the defaults the app sets (setDefaultsAsync);
// fetchAndActivate succeeds without fetching anything. Tasks are the served play-services-tasks.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, Any>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** Nothing is fetched, so nothing new is activated: the defaults stay in force. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    /**
     * Only "true" and "1" read as true here. Remote Config also accepts "yes" and "on".
     */
    fun getBoolean(key: String): Boolean = when (val v = defaults[key]) {
        is Boolean -> v
        is String -> v.equals("true", true) || v == "1"
        else -> false
    }

    fun getLong(key: String): Long = when (val v = defaults[key]) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
