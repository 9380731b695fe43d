// Stand-in for lifecycle's CreationExtras (R8 renamed; its map is internal there): a map of
// extras read by key.
package app.extras

interface ExtrasKey

abstract class Extras {
    val map: MutableMap<ExtrasKey, Any?> = LinkedHashMap()

    abstract fun get(key: ExtrasKey): Any?
}
