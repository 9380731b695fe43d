/*
 * Downloads the page at url with Jsoup, reads its title, and runs PageTitleUpdate with it on the
 * main dispatcher; any Exception or Error is only logged.
 */
package app.scanresult

import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

import logging.ErrorReporter
import org.jsoup.Jsoup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageTitleFetcher(
    private val activity: ScanResultActivity,
    private val url: String
) {
    suspend fun fetch() {
        try {
            // Jsoup's get() makes a blocking HTTP request on the calling thread.
            val title = Jsoup.connect(url).get().title()
            withContext(
                Dispatchers.Main,
                PageTitleUpdate(
                    activity,
                    title
                )
            )
        } catch (e: Exception) {
            ErrorReporter.logError()
        } catch (e: Error) {
            ErrorReporter.logError()
        }
    }
}
