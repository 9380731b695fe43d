package callbacks

/**
 * Deferred ad outcome: runs [callback] when run; [kind] tells which outcome it reports
 * (2 = full-screen ad dismissed).
 */
class AdFailureCallback(private val callback: (() -> Unit)?, val kind: Int) : Runnable {
    override fun run() {
        // A null callback makes this a no-op.
        callback?.invoke()
    }

    /**
     * Lets the callback be called like a function.
     */
    operator fun invoke() = run()
}
