package app.scanresult

import app.common.AppUtils
import logging.ErrorReporter
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlike the activity variant, failures here, including Error, are reported. The response goes to
 * OverlayPageTitleUpdate on the main thread.
 */
suspend fun ScanResultFragment.fetchPageTitle(url: String) {
    try {
        val conn = AppUtils.connectUrl(url)
        val title = conn.get().title()
        // The switch to the main thread is inside the try, so a failure while updating the view is
        // reported as well.
        withContext(Dispatchers.Main, OverlayPageTitleUpdate(this, title))
    } catch (e: Exception) {
        ErrorReporter.report()
    } catch (error: Error) {
        ErrorReporter.report()
    }

}
