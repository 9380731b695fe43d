/*
 * Forwards each Int from the repository's database flow to action.
 */
package batch

suspend fun collectHistoryFlow(
    presenter: QrListPresenter,
    list: ArrayList<String>,
    action: (Int) -> Unit
) {
    presenter.repository
        .getDatabaseData(list)
        .collect { action(it) }
}
