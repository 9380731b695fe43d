package arr.scanner.qrcodereader.api

/**
 * Base URLs of the product APIs. A setting, so runs and tests point them at a local stand-in
 * (system properties `product.openfood.url` / `product.searchupc.url`, or assign before use).
 */
object ApiSettings {
    /**
     * Assigning this reaches a controller only if done before that controller's lazy service is
     * built.
     */
    var openFoodBaseUrl: String = System.getProperty("product.openfood.url") ?: "https://world.openfoodfacts.org/"
    var searchUpcBaseUrl: String = System.getProperty("product.searchupc.url") ?: "https://www.searchupc.com/"
    /**
     * The SearchUPC interceptor reads this on every request.
     */
    var searchUpcToken: String = System.getProperty("product.searchupc.token") ?: ""
}
