package arr.scanner.qrcodereader.api

import androidx.lifecycle.MutableLiveData
import app.scanresult.ScanResultViewModel
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.AppLogger
import logging.ErrorReporter

/** One lock per screen scope: a lookup left waiting on a gone screen never holds up another screen's. */
private val lookupLocks = java.util.WeakHashMap<CoroutineScope, Mutex>()

/**
 * Looks [codeData] up in the product APIs (SearchUPC first, Open Food Facts as its fallback) off
 * the main thread. The repository posts the product, or null when none is found, to the view
 * model's product data (the screen's card observes it); [listener] gets the same answer on the
 * main thread. A failed request counts as not found. A screen's lookups run one at a time, each answer
 * reaching the main thread before the next is posted: LiveData keeps only the last of two values
 * posted close together, which would drop the answer that follows a render's placeholder.
 */
fun fetchResponseFromApi(
    scope: CoroutineScope,
    productApi: ScanResultViewModel,
    codeData: String?,
    codeType: String,
    listener: (ProductDetails?) -> Unit
) {
    val code = codeData ?: return
    val lookupLock = synchronized(lookupLocks) { lookupLocks.getOrPut(scope) { Mutex() } }
    scope.launch(Dispatchers.IO) { lookupLock.withLock {
        AppLogger.log("product lookup $codeType $code")
        val repository = productApi.repository
        try {
            repository.searchUpc(code)
        } catch (e: Exception) {
            ErrorReporter.report()
            (repository.productDetails as MutableLiveData<ProductDetails?>).postValue(null)
        }
        // Posted values reach the main thread in order, so the answer is set when this runs.
        withContext(Dispatchers.Main) { listener(repository.productDetails.value) }
    } }
}
