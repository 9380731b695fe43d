package app.qr

/**
 * The rename listeners' base list view model: the history view model base the favourites, created
 * and history lists share, under the name those listeners import.
 */
typealias BaseQrViewModel = app.main.QrHistoryViewModel
