// Stand-in for cameraview's controls.Flash under the name R8 gave it (controls.FlashMode): its
// values are the served Flash values, so CameraView.setFlash takes them.
package controls

import com.otaliastudios.cameraview.controls.Flash

object FlashMode {
    @JvmField val OFF: Flash = Flash.OFF
}
