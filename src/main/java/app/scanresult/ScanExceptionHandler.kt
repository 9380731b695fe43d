package app.scanresult

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.ErrorReporter

/**
 * The handler the page-title lookup runs under (built with CoroutineExceptionHandler's key): a
 * failure is reported and the screen carries on without a title.
 */
class ScanExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only exceptions not caught inside the coroutine reach this handler. The exception is not
        // passed to report, so it is reported without details.
        ErrorReporter.report()
    }
}
