/*
 * Builds a query for scanned entries (isCreated = 0, newest timeInMillis first) on the view
 * model's DAO, wraps it in a flow over the MyQrModel table, and collects it into a
 * HistoryFlowCollector tagged 10.
 */
package app.history

import app.callbacks.HistoryFlowCollector
import app.database.QrModelDao
import app.database.QrModelQueryTask
import app.database.QueryFlows
import app.database.SqlStatementBuilder

class ScannedHistoryFlowLoader(private val viewModel: ScannedHistoryViewModel) {

    // Observes the non-created (scanned) QR entries and forwards them to the collector.
    suspend fun execute() {
        // Throws ClassCastException if the repository's dao is not a QrModelDao.
        val dao = viewModel.repository.dao as QrModelDao
        val statement = SqlStatementBuilder.build(
            0,
            "SELECT * FROM MyQrModel WHERE isCreated = 0 ORDER BY timeInMillis DESC"
        )
        val tables = arrayOf("MyQrModel")
        val query = QrModelQueryTask(dao, statement, 8)
        val flow = QueryFlows.create(dao.db, tables, query)
        // Suspends here for as long as the flow is collected.
        flow.collect(HistoryFlowCollector(viewModel, 10))
    }
}
