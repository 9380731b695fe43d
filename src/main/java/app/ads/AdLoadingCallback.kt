package app.ads

/** Told true when the loading dialog shows and false when it is dismissed. */
fun interface AdLoadingCallback : (Boolean) -> Unit

/** AdHelper.showLoadingDialog's name for [AdLoadingCallback]. */
typealias LoadingFinishedCallback = AdLoadingCallback
