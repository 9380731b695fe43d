package app.scanresult

import android.view.View
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import kotlinx.coroutines.CoroutineScope

/** Shows a fetched page title under the link (on the main thread). */
class PageTitleUpdate(private val activity: ScanResultActivity, private val title: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or blank title leaves the subtitle's text and visibility as they were.
        if (title.isNullOrBlank()) return
        activity.binding.tvSubResult.text = title
        activity.binding.tvSubResult.visibility = View.VISIBLE
    }
}
