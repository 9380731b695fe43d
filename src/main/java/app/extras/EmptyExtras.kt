/*
 * Supplies a shared Extras whose lookup returns null for every key.
 */
package app.extras

internal object EmptyExtras : Extras() {
    override fun get(key: ExtrasKey): Any? {
        return null
    }
}
