package app.converter.json

import androidx.fragment.app.g_2
import conversion.Converter
import java.util.concurrent.ConcurrentHashMap
import json.JsonFactory
import json.JsonIoException
import json.JsonWriterFactory
import jsonstream.JsonReader
import responses.JsonResponse

/**
 * Converter which reads a response body as JSON and turns it into an object.
 */
class JsonResponseConverter : Converter<JsonResponse, Any?> {

    /**
     * Both fields are typed Any because the two constructors store different kinds. convert casts
     * them back to JsonFactory and JsonWriterFactory, so it needs values from the second
     * constructor.
     */
    val factory: Any
    val adapter: Any

    /**
     * Stores [_koin] together with an empty map; [mode] 1 selects a concurrent map.
     */
    constructor(_koin: g_2, mode: Int) {
        factory = _koin
        adapter = if (mode != 1) HashMap<Any, Any>() else ConcurrentHashMap<Any, Any>()
    }

    constructor(factory: JsonFactory, adapter: JsonWriterFactory) {
        this.factory = factory
        this.adapter = adapter
    }

    override fun convert(value: JsonResponse): Any? {
        val factory = this.factory as JsonFactory
        val charStream = value.charStream()
        val jsonReader = JsonReader(charStream)
        // Leniency follows the factory setting and must be set before the first read.
        jsonReader.setLenient(factory.lenient)
        try {
            val result = (adapter as JsonWriterFactory).read(jsonReader)
            // 10 is the end-of-document token.
            if (jsonReader.peek() != 10) {
                // Trailing content after the first value is rejected rather than silently ignored.
                throw JsonIoException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed whether reading succeeds, fails, or leaves data unconsumed.
            value.close()
        }
    }
}
