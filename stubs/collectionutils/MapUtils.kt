// Stand-in for kotlin.collections.MapsKt.toMap as R8 outlined it: a map of the given pairs (a
// later pair replaces an earlier one with the same key).
package collectionutils

object MapUtils {
    @JvmStatic
    fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()
}
