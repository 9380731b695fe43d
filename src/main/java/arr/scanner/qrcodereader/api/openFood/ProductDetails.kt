package arr.scanner.qrcodereader.api.openFood

import com.google.gson.annotations.SerializedName

/**
 * A looked-up product as the product card shows it. Read from Open Food Facts' "product" object
 * (JSON names below); the UPC search fills it by hand with a price and product page instead.
 */
class ProductDetails(
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("product_name") var name: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("nutriscore_grade") var nutriScore: String? = null,
    var productUrl: String? = null,
    var price: String? = null,
    @SerializedName("brands") var brands: String? = null,
    @SerializedName("quantity") var quantity: String? = null
)
