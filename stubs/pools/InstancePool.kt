// Stand-in for androidx.core's Pools.Pool as R8 left it (no upper bound on the element type): an
// object pool that hands out and takes back instances.
package pools

interface InstancePool<T> {
    fun acquire(): T
    fun release(instance: T): Boolean
}
