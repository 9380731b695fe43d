// Stand-in for R8's renamed androidx.appcompat.app.AlertDialog (the rename and barcode-input
// dialogs hold it as `alertDialog` and only dismiss it): the served class itself.
package app.dialog

typealias BaseSheetDialog = androidx.appcompat.app.AlertDialog
