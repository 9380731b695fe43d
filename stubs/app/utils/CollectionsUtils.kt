// Stand-in for the Kotlin stdlib's listOf(vararg) as R8 outlined it: the array's items as a list.
package app.utils

object CollectionsUtils {
    fun <T> listOf(items: Array<T>): List<T> = items.toList()
}
