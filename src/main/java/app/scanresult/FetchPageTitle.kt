package app.scanresult

import app.common.AppUtils
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers launch this on IO. The page title is handed to PageTitleUpdate on the main thread.
 */
suspend fun ScanResultActivity.fetchPageTitle(url: String) {
    // Only Exception is caught, so an Error still propagates. A null or blank title is dropped
    // later by PageTitleUpdate.
    try {
        val conn = AppUtils.connectUrl(url)
        val title = conn.get().title()
        withContext(Dispatchers.Main, PageTitleUpdate(this, title))
    } catch (e: Exception) {
        // the page title is optional; failures are ignored
    }

}
