// Stand-in for Glide's EmptyRequestManagerTreeNode (R8 renamed): a request manager with no
// descendants.
package tracker

class NoOpTracker {
    fun descendants(): Set<Any> = emptySet()
}
