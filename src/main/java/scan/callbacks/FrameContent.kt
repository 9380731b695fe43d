package scan.callbacks

import com.otaliastudios.cameraview.frame.Frame

/**
 * cameraview's own check that a frame still holds its data (a released frame throws
 * IllegalStateException), which the frame analyzer runs before each read.
 */
internal fun Frame.checkContent() {
    // The value is discarded; the call stays for its throw.
    getData<Any?>()
}
