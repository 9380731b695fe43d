// Stand-in for Gson's JsonReader as R8 left it: peek() answers the token as a 1-based number
// (JsonToken ordinal + 1, so END_DOCUMENT is 10). Reading hands on to the served Gson JsonReader.
package jsonstream

import java.io.Reader

class JsonReader(input: Reader) {
    val reader = com.google.gson.stream.JsonReader(input)

    fun setLenient(lenient: Boolean) {
        reader.isLenient = lenient
    }

    fun peek(): Int = reader.peek().ordinal + 1
}
