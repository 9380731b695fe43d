/*
 * A fixed-capacity stack of reusable instances. Release pushes onto the backing array, acquire
 * pops from the top, and size counts occupied slots. The mode fixed at construction picks the
 * path: mode 0 accepts null and skips duplicate checks, while any other mode rejects null and
 * throws on re-release.
 */
package pool

import pools.InstancePool

open class ObjectPool <T : Any>(
    maxSize: Int,
    val mode : Int
) : InstancePool<T?> {
    /**
     * Slots 0 until size hold pooled items and the rest are null. For example, with capacity 2,
     * releasing a then b gives size 2, a third release returns false, and acquire then returns b.
     */
    var size = 0

    val pool = when (mode) {
        0 -> {
            // Both branches throw IllegalArgumentException when maxSize is zero or negative.
            require(maxSize > 0) { "The max pool size must be > 0" }
            arrayOfNulls<Any>(maxSize)
        }
        else -> {
            require(maxSize > 0) { "The max pool size must be > 0" }
            arrayOfNulls<Any?>(maxSize)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        when (mode) {
            0 -> {
                return if (size > 0) {
                    val newSize = size - 1
                    val result = pool[newSize] as T?
                    pool[newSize] = null
                    size = newSize
                    result
                } else {
                    // In mode 0 a pooled null comes back as null too, looking the same as an empty
                    // pool.
                    null
                }
            }
            else -> {
                return if (size > 0) {
                    val newSize = size - 1
                    val toReturn = pool[newSize] as T

                    pool[newSize] = null
                    size--
                    toReturn
                } else {
                    null
                }
            }
        }
    }

    override fun release(instance: T?): Boolean {
        when (mode) {
            0 -> {
                return if (size < pool.size) {
                    pool[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
            else -> {
                // A null instance fails here via !!, and an instance already pooled throws
                // IllegalStateException.
                check(!isInPool(instance!!)) { "Already in the pool!" }
                return if (size < pool.size) {
                    pool[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Linear scan by identity over the occupied slots only, so its cost grows with size.
     */
    private fun isInPool(instance: T): Boolean {
        val poolSize = size
        for (i in 0 until poolSize) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
