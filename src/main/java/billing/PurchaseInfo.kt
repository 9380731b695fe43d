package billing

/** A completed purchase as the app sees it: the product id bought and its purchase token. */
data class PurchaseInfo(val sku: String, val purchaseToken: String)
