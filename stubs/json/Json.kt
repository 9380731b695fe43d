// Stand-ins for the Gson pieces R8 renamed in Retrofit's Gson converter: JsonFactory is the Gson
// instance with its leniency setting, JsonWriterFactory its TypeAdapter, JsonIoException Gson's
// JsonIOException. Reading hands on to the served Gson.
package json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import jsonstream.JsonReader

typealias JsonIoException = com.google.gson.JsonIOException

class JsonFactory(val gson: Gson, val lenient: Boolean = true)

class JsonWriterFactory(val adapter: TypeAdapter<*>) {
    fun read(reader: JsonReader): Any? = adapter.read(reader.reader)
}
