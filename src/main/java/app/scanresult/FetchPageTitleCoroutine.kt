package app.scanresult

import app.common.AppUtils
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers launch this on IO. The response is handed to LoadingObserver on the main thread.
 */
suspend fun ScanResultActivity.fetchPageTitle(url: String) {
    try {
        val conn = AppUtils.connectUrl(url)
        val raw = conn.b().R()
        withContext(Dispatchers.Main, LoadingObserver(this, raw))
    } catch (e: Exception) {
        // the page title is optional; failures are ignored
    }

}
