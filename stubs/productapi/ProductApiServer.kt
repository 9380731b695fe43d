/*
 * Serves one HTTP answer per loopback connection, built only from the product file, so a code
 * missing from it reads as not found (openfood status 0, an empty SearchUPC object), unlike the
 * live services, which look codes up in their own databases.
 */
package productapi

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Stand-in for the two product APIs (Open Food Facts, SearchUPC) on this machine. It answers
 * their JSON shapes from a product file: {"searchupc": {code: {productname, imageurl, producturl,
 * price, currency}}, "openfood": {code: {product_name, brands, quantity, image_url,
 * nutriscore_grade}}}. Point ApiSettings at [baseUrl].
 */
class ProductApiServer(productFile: File) : AutoCloseable {
    private val data: JsonObject = Gson().fromJson(productFile.readText(), JsonObject::class.java)
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val baseUrl: String get() = "http://127.0.0.1:${socket.localPort}/"

    init {
        thread(isDaemon = true, name = "product-api") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { client.use { answer(it) } }
            }
        }
    }

    private fun answer(client: Socket) {
        val reader = client.getInputStream().bufferedReader()
        val target = reader.readLine()?.split(" ")?.getOrNull(1) ?: return
        while (!reader.readLine().isNullOrEmpty()) { /* headers */ }
        val path = target.substringBefore('?')
        val query = target.substringAfter('?', "").split('&')
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val body = when {
            path.startsWith("/api/v0/product/") -> {
                val code = path.removePrefix("/api/v0/product/").removeSuffix(".json")
                val product = data.getAsJsonObject("openfood")?.getAsJsonObject(code)
                JsonObject().apply {
                    addProperty("code", code)
                    addProperty("status", if (product != null) 1 else 0)
                    product?.deepCopy()?.let { p -> p.addProperty("code", code); add("product", p) }
                }
            }
            path == "/handlers/upcsearch.ashx" -> JsonObject().apply {
                data.getAsJsonObject("searchupc")?.getAsJsonObject(query["upc"] ?: "")?.let { add("0", it) }
            }
            else -> null
        }
        val text = body?.toString() ?: "{}"
        val status = if (body != null) "200 OK" else "404 Not Found"
        val bytes = text.toByteArray()
        client.getOutputStream().apply {
            write("HTTP/1.1 $status\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    override fun close() = socket.close()
}
