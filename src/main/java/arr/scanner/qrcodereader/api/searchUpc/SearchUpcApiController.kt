/*
 * Declares the SearchUPC lookup and builds a Retrofit service whose OkHttp client adds the access
 * token to each request. The reply's match is read into SearchUpcItem: name, image, product page,
 * price and currency.
 */
package arr.scanner.qrcodereader.api.searchUpc

import arr.scanner.qrcodereader.api.ApiSettings
import com.google.gson.annotations.SerializedName
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** SearchUPC lookup: GET handlers/upcsearch.ashx?request_type=3&access_token=..&upc=.. -> {"0":{...}}. */
interface SearchUpcApi {
    /**
     * request_type=3 stays fixed in the relative URL; Retrofit appends upc, and the client's
     * interceptor then appends access_token.
     */
    @GET("handlers/upcsearch.ashx?request_type=3")
    suspend fun getProductDetails(@Query("upc") upc: String): Response<SearchUpcResponse>
}

/** The first (and only used) match comes under the key "0". */
class SearchUpcResponse(@SerializedName("0") val main: SearchUpcItem? = null)

/**
 * Nullable fields with defaults, so a key missing from the match leaves null.
 */
class SearchUpcItem(
    @SerializedName("productname") val name: String? = null,
    @SerializedName("imageurl") val imageUrl: String? = null,
    @SerializedName("producturl") val productUrl: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("currency") val currency: String? = null
)

class SearchUpcApiController {
    /**
     * Lazy, so ApiSettings.searchUpcBaseUrl is read when the service is first used; the token,
     * read inside the interceptor, is read again on every request.
     */
    private val service: SearchUpcApi by lazy {
        // The access token rides on every request as a query parameter.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .addQueryParameter("access_token", ApiSettings.searchUpcToken).build()
            // The request is rebuilt with only its URL changed, keeping method, headers and body.
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        Retrofit.Builder().baseUrl(ApiSettings.searchUpcBaseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(SearchUpcApi::class.java)
    }

    fun getApi(): SearchUpcApi = service
}
