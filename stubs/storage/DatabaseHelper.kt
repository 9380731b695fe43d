// Stand-in for datatransport's SQLiteEventStore.toIdList (R8 outlined): event ids as an SQL list,
// "(1, 2, 3)".
package storage

object DatabaseHelper {
    @JvmStatic
    fun idList(ids: Iterable<*>): String = ids.joinToString(", ", "(", ")") { (it as Number).toLong().toString() }
}
