/*
 * Backs BaseRandom with ThreadLocalRandom and looks up the calling thread's generator on each
 * call, so no generator is stored in the instance.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomsource.BaseRandom

class ThreadLocalRandomSource() : BaseRandom(0) {

    // The argument is ignored; behaves like the no-argument constructor
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int) : this()

    /**
     * Throws IllegalArgumentException when until is zero or negative.
     */
    override fun nextInt(until: Int): Int = ThreadLocalRandom.current().nextInt(0, until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override fun asRandom(): Random = ThreadLocalRandom.current()
}
