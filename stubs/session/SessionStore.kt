// Stand-in for an ML Kit component (R8 renamed): an in-memory store of session values.
package session

class SessionStore {
    private val values = HashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }

    fun get(key: String): String? = values[key]
}
