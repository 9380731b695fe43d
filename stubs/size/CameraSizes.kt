// Stand-in for cameraview's size.AspectRatio as the snapshot recorder (app/camera2) names it: the
// ratio a snapshot is cropped to.
package size

class CameraSizes(@JvmField val x: Int, @JvmField val y: Int) {
    fun toFloat(): Float = x.toFloat() / y
}
