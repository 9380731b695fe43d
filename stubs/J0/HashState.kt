// Stand-in for a library's 96-bit value R8 renamed (J0.HashState): its three 32-bit parts, high first.
package J0

class HashState(@JvmField var high: Int, @JvmField var mid: Int, @JvmField var low: Int)
