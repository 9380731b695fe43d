package app.ads

/**
 * Runs [callback] for a rewarded-ad event; [kind] names the event (0 impression, 1 shown,
 * 2 clicked, 3 loaded, 4 failed). The payload is not read.
 */
class RewardedEventCallback(private val callback: (() -> Unit)?, private val kind: Int) : (Any?) -> Unit {
    /**
     * The kind is not read here, so every kind behaves the same.
     */
    override fun invoke(event: Any?) {
        callback?.invoke()
    }
}
