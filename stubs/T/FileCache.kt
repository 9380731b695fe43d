// Stand-in for a library's file registry R8 renamed (T.FileCache): the absolute paths of the files
// in use, guarded by one lock.
package T

object FileCache {
    @JvmField val activeFilesLock = Any()
    @JvmField val activeFiles = HashSet<String>()
}
