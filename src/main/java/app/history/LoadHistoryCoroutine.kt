/*
 * Runs as a suspending block in a coroutine scope and fills a shared reference with a tab's
 * history list, which callers read after the block finishes.
 */
package app.history

import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class LoadHistoryCoroutine(
    private val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    private val tab: Int?,
    private val fragment: HistoryFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tab 0 takes the first-tab list, and any other value, including null, takes the other
        // list.
        qrList.element = if (tab == 0) {
            fragment.historyViewModel().firstTabList()
        } else {
            fragment.historyViewModel().otherTabList()
        }

    }

}
