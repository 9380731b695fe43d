package config

/** Remote-config values the app keeps beside the Firebase instance. */
object RemoteConfigDefaults {
    /** Minimum interval between remote-config fetches, in seconds (set when the config is built). */
    @JvmStatic
    var fetchTimeInterval: Long = 0L
}
