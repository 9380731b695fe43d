// Stand-ins for cameraview's preview classes (renamed): GlSurfaceBase is CameraPreview (its view),
// GlSurfaceHost the RendererCameraPreview contract, GlSurfaceImpl GlCameraPreview (a GLSurfaceView
// with the texture the camera frames go to).
package surface

import android.opengl.GLSurfaceView
import android.view.View

abstract class GlSurfaceBase(@JvmField val view: View) {
    /** The GL texture the camera preview is streamed into (0 until made). */
    @JvmField var textureId = 0
}

interface GlSurfaceHost

class GlSurfaceImpl(view: GLSurfaceView) : GlSurfaceBase(view), GlSurfaceHost
