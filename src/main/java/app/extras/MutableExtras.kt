/*
 * Extras backed by map, seeded by copying another Extras' entries and changed with put.
 */
package app.extras

class MutableExtras(initialExtras: Extras = EmptyExtras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    override fun get(key: ExtrasKey): Any? {
        return map[key]
    }

    fun put(key: ExtrasKey, value: Any?) {
        map[key] = value
    }
}
