/*
 * Loads the created entries for the clicked date through the fragment's view model and stores them
 * in the shared result reference for the caller to read.
 */
package app.history

import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import events.ClickedContent
import kotlin.jvm.internal.Ref

suspend fun createdHistoryLoadCoroutine(
    resultRef: Ref.ObjectRef<Any?>,
    fragment: CreatedHistoryFragment,
    date: ClickedContent
) {
    resultRef.element = fragment.viewModel.getCreatedByDate(date.content)
}
