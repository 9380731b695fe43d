// Stand-in for R8's outlined kotlin.collections.CollectionsKt.firstOrNull: the first element of a
// list, or null when it is empty.
package app.collections

object CollectionUtil {
    fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()
}
