package app.scanresult

import arr.scanner.qrcodereader.model.MyQrModel

/**
 * Stores the type the screen sniffed for an untyped row. It updates the row by id: a fresh scan is
 * not inserted yet when it is sniffed (its insert carries the type), so nothing is written twice.
 */
class SniffedTypeSaver(private val viewModel: ScanResultViewModel, private val model: MyQrModel) {
    fun run() {
        // This only updates an existing row; it never inserts one.
        viewModel.repository.updateModel(model)
    }
}
