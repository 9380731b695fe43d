/*
 * Keeps the scanned-code history in QrDao and looks up product details for a scanned code,
 * publishing them through productDetails. searchUpc asks the SearchUpc service first and falls
 * back to resolveOpenFoodProduct when that answer is empty, an error, or lacks a usable name or
 * image; resolveOpenFoodProduct then posts a product or null. lookup and load are null-guarded
 * entry points to these two lookups. The history methods pass straight to the DAO, and fields such
 * as pendingResult, bitmap, scanning and selectionMode hold scan and selection state that screens
 * sharing this repository read and write.
 */
package app.database

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.api.openFood.OpenFoodApiController
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.api.searchUpc.SearchUpcApiController
import arr.scanner.qrcodereader.model.MyQrModel
import com.google.mlkit.vision.barcode.common.Barcode as BarcodeResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import logging.ErrorReporter

class AppRepository(
    private val db: QrDao,
    firebaseRemoteConfig: FirebaseRemoteConfig
) {

    private val openFoodApi = OpenFoodApiController()
    private val searchUpcApi = SearchUpcApiController()
    /**
     * Written only with postValue, which may be called off the main thread, so the suspend lookups
     * can publish from any dispatcher; a null value means the lookup found no product.
     */
    private val productLiveData = MutableLiveData<ProductDetails?>()
    val productDetails: LiveData<ProductDetails?> get() = productLiveData

    var pendingResult: BarcodeResult? = null
    var bitmap: Bitmap? = null
    var scanning: Boolean = false
    val isAdTime: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    /** Set when a create screen has saved a code; MainActivity then shows the created-code card. */
    val createdUpdated = androidx.lifecycle.MutableLiveData<Boolean>()

    private val loadingLiveData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingLiveData


    val dao: QrDao get() = db

    /** The scanned history, newest first, as LiveData (app.main.HistoryViewModel's history). */
    val qrList: LiveData<List<MyQrModel>> by lazy { db.getScannedItems().asLiveData() }

    /** The product lookups under the names their compiled call states (QrDao*Continuation) resume. */
    suspend fun lookup(code: String?) { if (code != null) searchUpc(code) }
    suspend fun load(code: String?) { if (code != null) resolveOpenFoodProduct(code) }

    var selectionMode: Boolean = false

    val ads: Any? = null

    fun getSelectedItems(): Flow<List<MyQrModel>> = db.getSelectedItems()

    fun save(pObj: MyQrModel) {
        db.insert(pObj)
    }

    fun saveMakeFav(pObj: MyQrModel) {
        if (pObj.id == 0) db.insert(pObj) else db.update(pObj) // a new (created) row has no id yet
    }

    fun delete(pObj: MyQrModel) {
        db.delete(pObj)
    }

    fun deleteAll() {
        db.deleteAll()
    }

    fun toggleFavorite(pObj: MyQrModel) {
        db.update(pObj)
    }

    fun observeLatestCreated(): Flow<MyQrModel?>{
        return db.getLatestCreated()
    }

    fun getFavorites(): ArrayList<MyQrModel> {
        return db.getFavorites() as ArrayList<MyQrModel>
    }

    fun updateModel(pObj: MyQrModel) {
        db.update(pObj)
    }

    fun insertModel(pObj: MyQrModel) {
        db.insert(pObj)
    }

    fun deleteModel(pObj: MyQrModel) {
        db.delete(pObj)
    }

    fun clearSelection() {
        db.clearSelection()
    }

    suspend fun resolveOpenFoodProduct(code: String) {

        val response = openFoodApi.getApi().getProductDetails(code)

        AppLogger.log("");

        ErrorReporter.logContentError("resolveOpenFood")

        when (val result = ApiResponse.create(response)) {
            is ApiSuccessResponse -> {
                // A product is kept when it has both a code and an image URL, or failing that when
                // it has a name; for example, a product with a name but no image takes the second
                // branch. Either way its name is replaced by QrCodeUtils.formatProductName before
                // posting.
                val product: ProductDetails? = if (result.body.product?.code != null &&
                    result.body.product?.imageUrl != null
                ) {
                    result.body.product?.name =
                        QrCodeUtils.formatProductName(result.body.product!!)
                    result.body.product
                } else if (result.body.product?.name != null) {
                    result.body.product?.name =
                        QrCodeUtils.formatProductName(result.body.product!!)
                    result.body.product
                } else {
                    // Neither condition held, such as a missing product or one with no name and no
                    // code-image pair, so observers receive null.
                    null
                }
                productLiveData.postValue(product)
            }

            is ApiEmptyResponse<*> -> {
                productLiveData.postValue(null)
            }

            is ApiErrorResponse<*> -> {
                productLiveData.postValue(null)
            }
        }
    }

    suspend fun searchUpc(code: String) {
        ErrorReporter.logContentError("resolveSearchUpc $code")
        val response = (searchUpcApi).getApi().getProductDetails(code)

        AppLogger.log("")

        ErrorReporter.logContentError("SearchUpc $code")

        when (val result = ApiResponse.create(response)) {
            is ApiSuccessResponse -> {
                val p = result.body
                // The SearchUpc result is accepted only if main has a name, an image URL, and a
                // name other than a single space. Price is the currency, a space, then the price,
                // so currency USD and price 1.99 give "USD 1.99".
                val product: ProductDetails? = if (p.main?.name != null) {
                    if (p.main?.imageUrl != null) {
                        if (p.main?.name != " ") {
                            ProductDetails(
                                p.main?.imageUrl,
                                p.main?.name,
                                code,
                                null,
                                productUrl = p.main?.productUrl,
                                price = StringBuilder().append(p.main?.currency)
                                    .append(" ").append(p.main?.price).toString()
                            )
                        } else null
                    } else null
                } else null

                // An accepted product is posted here; a rejected one is retried against Open Food
                // Facts, which then posts its own result.
                if (product != null) {
                    productLiveData.postValue(product)
                } else {
                    resolveOpenFoodProduct(code)
                }
            }

            is ApiEmptyResponse<*> -> {
                // Each path that returns normally ends with exactly one post, either above or
                // inside resolveOpenFoodProduct.
                resolveOpenFoodProduct(code)
            }

            is ApiErrorResponse<*> -> {
                resolveOpenFoodProduct(code)
            }
        }
    }
}
