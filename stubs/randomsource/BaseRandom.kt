// Stand-in for the stdlib's AbstractPlatformRandom (internal there): a kotlin.random.Random whose
// bits come from the java.util.Random that asRandom() gives.
package randomsource

abstract class BaseRandom(@Suppress("UNUSED_PARAMETER") seed: Int) : kotlin.random.Random() {
    abstract fun asRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int =
        asRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = asRandom().nextInt()
}
