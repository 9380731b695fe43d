/*
 * Declares the Open Food Facts product endpoint and builds its Retrofit service. The Gson
 * converter maps the JSON reply into OpenFoodResponse, whose product object becomes
 * ProductDetails.
 */
package arr.scanner.qrcodereader.api.openFood

import arr.scanner.qrcodereader.api.ApiSettings
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/** Open Food Facts product API: GET api/v0/product/{code}.json -> {"status":1,"product":{...}}. */
interface OpenFoodApi {
    @GET("api/v0/product/{code}.json")
    suspend fun getProductDetails(@Path("code") code: String): Response<OpenFoodResponse>
}

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and Gson leaves 0 or
 * null for keys missing from the reply.
 */
class OpenFoodResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("product") val product: ProductDetails? = null
)

class OpenFoodApiController {
    /**
     * Built on first use, so ApiSettings.openFoodBaseUrl is read then; changing it later does not
     * affect a service already built.
     */
    private val service: OpenFoodApi by lazy {
        Retrofit.Builder().baseUrl(ApiSettings.openFoodBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(OpenFoodApi::class.java)
    }

    fun getApi(): OpenFoodApi = service
}
