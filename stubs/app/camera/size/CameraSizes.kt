// Stand-ins for cameraview's size.Size (renamed CameraSizes) and size.AspectRatio (SizeRatio):
// a width and height, and the ratio of two sides reduced by their greatest common divisor.
package app.camera.size

class CameraSizes(@JvmField val width: Int, @JvmField val height: Int)

class SizeRatio private constructor(val x: Int, val y: Int) {
    fun toFloat(): Float = x.toFloat() / y

    companion object {
        private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)

        @JvmStatic fun of(x: Int, y: Int): SizeRatio {
            val d = gcd(x, y).coerceAtLeast(1)
            return SizeRatio(x / d, y / d)
        }
    }
}
