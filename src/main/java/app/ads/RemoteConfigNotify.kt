package app.ads

/**
 * Reports a finished remote-config fetch to [onSuccess]: true when [result] came back, false when
 * the fetch timed out (null). The body is [RemoteConfigFetchSuccess], run on the caller's thread.
 */
fun notifySuccess(result: Boolean?, onSuccess: (Boolean?) -> Unit) {
    // The body is invoked directly, with Unit as its input and no completion to resume afterwards.
    RemoteConfigFetchSuccess(result, onSuccess, null).invokeSuspend(Unit)
}

/** Logs a failed remote-config fetch and reports false to [onSuccess] ([RemoteConfigFetchFailure]). */
fun notifyFailure(exception: Exception, onSuccess: (Boolean?) -> Unit) {
    // This is the same direct call as in notifySuccess, with the exception handed over for
    // logging.
    RemoteConfigFetchFailure(exception, onSuccess, null).invokeSuspend(Unit)
}
