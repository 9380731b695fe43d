// Stand-in for cameraview's engine.mappers.Camera1Mapper (renamed): the lazily made instance and
// the facing -> android.hardware.Camera.CameraInfo facing constant map camera/CameraUtils reads.
package mapping

import android.hardware.Camera
import controls.CameraFacing

class CameraInfoCache {
    companion object {
        @JvmField var instance: CameraInfoCache? = null

        @JvmField val facingMap: Map<CameraFacing, Int> = mapOf(
            CameraFacing.BACK to Camera.CameraInfo.CAMERA_FACING_BACK,
            CameraFacing.FRONT to Camera.CameraInfo.CAMERA_FACING_FRONT
        )
    }
}
