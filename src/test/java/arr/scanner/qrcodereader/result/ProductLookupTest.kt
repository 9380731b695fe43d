/*
 * Builds a ProductApiServer from the products.json test resource before each test. It points both
 * API base URLs at that server and creates an AppRepository over a fresh in-memory Room database.
 * lookUp runs searchUpc to completion, idles the main looper, then reads the repository's
 * productDetails value. The After hook closes the server.
 */
package arr.scanner.qrcodereader.result

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.AppRepository
import arr.scanner.qrcodereader.api.ApiSettings
import arr.scanner.qrcodereader.db.QrDb
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import productapi.ProductApiServer
import java.io.File

/** Product lookup through the repository against the local stand-in of both product APIs. */
@RunWith(RobolectricTestRunner::class)
class ProductLookupTest {
    private lateinit var server: ProductApiServer
    private lateinit var repository: AppRepository

    @Before
    fun setUp() {
        server = ProductApiServer(File(javaClass.classLoader!!.getResource("products.json")!!.toURI()))
        ApiSettings.openFoodBaseUrl = server.baseUrl
        ApiSettings.searchUpcBaseUrl = server.baseUrl
        val context: Context = ApplicationProvider.getApplicationContext()
        // allowMainThreadQueries lets the repository query the database from the test thread.
        val db = Room.inMemoryDatabaseBuilder(context, QrDb::class.java).allowMainThreadQueries().build()
        repository = AppRepository(db.qrDao(), FirebaseRemoteConfig.getInstance())
    }

    @After
    fun tearDown() = server.close()

    /**
     * The value is read only after the main looper is idled, so anything the search posted there
     * has run.
     */
    private fun lookUp(code: String) = runBlocking { repository.searchUpc(code) }.let {
        ShadowLooper.idleMainLooper()
        repository.productDetails.value
    }

    @Test
    fun upcHitGivesNameAndPriceAndProductPage() {
        val p = lookUp("012345678905")!!
        assertEquals("Blue Pen", p.name)
        assertEquals("USD 4.99", p.price)
        assertEquals("http://127.0.0.1/pen", p.productUrl)
    }

    @Test
    fun aBlankUpcNameFallsBackToOpenFoodFacts() {
        // This result carries the joined name and a nutri score but no price.
        val p = lookUp("3017620422003")!!
        assertEquals("Nutella - Ferrero - 400 g", p.name)
        assertEquals("e", p.nutriScore)
        assertNull(p.price)
    }

    @Test
    fun unknownEverywhereGivesNothing() {
        // A code that neither API knows leaves productDetails null.
        assertNull(lookUp("99999999"))
    }
}
