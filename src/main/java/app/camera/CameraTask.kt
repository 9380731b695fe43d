/*
 * Bundles three deferred camera jobs into one Runnable chosen by mode: 0 takes a full-quality
 * picture, 1 takes a snapshot, and any other value posts a lifecycle event to a registry. Each
 * constructor fills the untyped target and argument slots with exactly the types its branch casts
 * back, and the boolean carries either the hq flag or the dispatched-once flag. Picture jobs are
 * skipped while the controller already reports a picture in progress.
 */
package app.camera

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.camera.controls.CameraMode
import app.camera.controls.ImageFormat
import app.camera.options.PictureOptions
import app.camera.size.CameraSizes
import app.camera.size.SizeRatio

internal class CameraTask private constructor(private val mode: Int, private val target: Any, private val argument: Any, private var registered: Boolean) : Runnable
{
    // Operation becomes the mode, so only 0 or 1 reaches a picture branch; hq sits in the
    // registered slot and is passed straight to the controller.
    constructor(controller: CameraController, options: PictureOptions, hq: Boolean, operation: Int) : this(operation, controller, options, hq)
    // Fixed mode 2 selects the lifecycle branch.
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) : this(2, event, registry, false)

    override fun run()
    {
        when(mode)
        {
            0 ->
            {
                val controller = target as CameraController
                CameraLogs.logger.log(1, "takePicture:", "running. isTakingPicture:", controller.takingPicture != null)
                if(controller.takingPicture == null) {
                    if(controller.mode == CameraMode.VIDEO) {
                        throw IllegalStateException("Can't take hq pictures while in VIDEO mode")
                    }
                    val options = argument as PictureOptions
                    options.isSnapshot = false
                    // Rotation and format are copied from the controller at run time, overwriting
                    // whatever the caller set.
                    options.rotation = controller.rotation
                    options.imageFormat = controller.imageFormat
                    controller.takePictureWithOptions(options, registered)
                }
            }
            1 -> {
                val controller = target as CameraController
                CameraLogs.logger.log(1, "takePictureSnapshot:", "running. isTakingPicture:", controller.takingPicture != null)
                if(controller.takingPicture == null) {
                    val options = argument as PictureOptions
                    options.rotation = controller.rotation
                    options.isSnapshot = true
                    options.imageFormat = ImageFormat.JPEG
                    val dimens: CameraSizes = controller.getDimensions(4)
                    controller.takeSnapshot(options, SizeRatio.of(dimens.width, dimens.height), registered)
                }
            }
            else -> {
                // Dispatches the lifecycle event only once
                if(!registered) {
                    val event = target as Lifecycle.Event
                    val registry = argument as LifecycleRegistry
                    registry.handleLifecycleEvent(event)
                    registered = true
                }
            }
        }
    }
}
