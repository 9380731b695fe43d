// Stand-ins for cameraview's engines as R8 renamed them: CameraController is CameraBaseEngine (the
// capture state the picture tasks read), LegacyCameraController Camera1Engine (zoom, exposure
// correction and preview frame rate applied to android.hardware.Camera.Parameters),
// AlternateCameraController Camera2Engine (the frame rate kept in the pending request settings and
// committed), CameraLogs its CameraLogger; RenderTask the GL-thread task that hands the preview's
// texture to a picture renderer (app/camera2/PreviewRenderer).
package app.camera

import android.hardware.Camera
import android.util.Log
import app.camera.controls.CameraMode
import app.camera.controls.ImageFormat
import app.camera.options.PictureOptions
import app.camera.size.CameraSizes
import app.camera.size.SizeRatio
import app.camera2.PreviewRenderer
import surface.GlSurfaceBase

open class CameraController {
    /** The picture being taken, null when none is. */
    var takingPicture: PictureOptions? = null
    var mode: CameraMode = CameraMode.PICTURE
    var rotation = 0
    var imageFormat: ImageFormat = ImageFormat.JPEG

    /** Sizes by reference (0 sensor, 1 view, 2 output, ... 4 the snapshot's preview stream). */
    @JvmField val sizes = HashMap<Int, CameraSizes>()

    fun getDimensions(reference: Int): CameraSizes = sizes[reference] ?: CameraSizes(0, 0)

    /** A full-quality capture starts: it is the one in progress until its result comes. */
    open fun takePictureWithOptions(options: PictureOptions, hq: Boolean) {
        takingPicture = options
    }

    /** The capture in progress ended with [result] (null when it failed): none is in progress now. */
    open fun onPictureResult(result: Any?) {
        takingPicture = null
    }

    /** A snapshot of the preview, cropped to [ratio], starts. */
    open fun takeSnapshot(options: PictureOptions, ratio: SizeRatio, hq: Boolean) {
        takingPicture = options
    }
}

open class LegacyCameraController(@JvmField val camera: Camera, @JvmField val callback: Any?) : CameraController() {
    @JvmField var focusValue = 0f
    @JvmField var meteringValue = 0f
    @JvmField var frameRate = 0f

    /** Zoom 0..1 onto the camera's zoom steps; false when the camera has no zoom. */
    fun applyFocusValue(parameters: Camera.Parameters, value: Float): Boolean {
        if (!parameters.isZoomSupported) return false
        focusValue = value.coerceIn(0f, 1f)
        parameters.zoom = (focusValue * parameters.maxZoom).toInt()
        return true
    }

    /** Exposure correction in EV, clamped to the camera's range; false when it has none. */
    fun applyMeteringValue(parameters: Camera.Parameters, value: Float): Boolean {
        val step = parameters.exposureCompensationStep
        if (step == 0f || (parameters.minExposureCompensation == 0 && parameters.maxExposureCompensation == 0)) return false
        meteringValue = value.coerceIn(parameters.minExposureCompensation * step, parameters.maxExposureCompensation * step)
        parameters.exposureCompensation = (meteringValue / step).toInt()
        return true
    }

    /** Preview frame rate: the supported range holding it (0 = the widest range). */
    fun applyAmount(parameters: Camera.Parameters, fps: Float): Boolean {
        val ranges = parameters.supportedPreviewFpsRange ?: return false
        val wanted = (fps * 1000).toInt()
        val range = if (fps == 0f) ranges.maxByOrNull { it[1] - it[0] } else ranges.firstOrNull { wanted in it[0]..it[1] }
        range ?: return false
        frameRate = fps
        parameters.setPreviewFpsRange(range[0], range[1])
        return true
    }
}

open class AlternateCameraController : CameraController() {
    /** Settings of the next repeating request, and those last committed. */
    @JvmField val pendingSettings = HashMap<String, Float>()
    @JvmField val committedSettings = HashMap<String, Float>()

    /** The preview frame rate into [settings]; false when it already holds it. */
    fun applyAmountTo(settings: MutableMap<String, Float>, fps: Float): Boolean {
        if (settings[FRAME_RATE] == fps) return false
        settings[FRAME_RATE] = fps
        return true
    }

    fun commitPendingSettings() {
        committedSettings.clear()
        committedSettings.putAll(pendingSettings)
    }

    companion object {
        const val FRAME_RATE = "frame_rate"
    }
}

object CameraLogs {
    @JvmField val logger = Logger("CameraEngine")

    class Logger(private val tag: String) {
        /** Level 0 verbose, 1 info, 2 warning, 3 error; the parts are joined by spaces. */
        fun log(level: Int, vararg parts: Any?) {
            val message = parts.joinToString(" ")
            when (level) {
                0 -> Log.v(tag, message)
                1 -> Log.i(tag, message)
                2 -> Log.w(tag, message)
                else -> Log.e(tag, message)
            }
        }
    }
}

class RenderTask(private val kind: Int, private val surface: GlSurfaceBase, private val renderer: PreviewRenderer) : Runnable {
    /** Kind 12: the preview's texture was made, the renderer sets its copy up from it. */
    override fun run() {
        if (kind == 12) renderer.setupTexture(surface.textureId)
    }
}
