// Stand-in for ML Kit's inlined InputImage.fromByteBuffer(buffer, width, height, rotation, NV21):
// a camera preview frame as the detector's input image.
package vision

import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

fun FrameImage(buffer: ByteBuffer, width: Int, height: Int, rotation: Int): InputImage =
    InputImage.fromByteBuffer(buffer, width, height, rotation, InputImage.IMAGE_FORMAT_NV21)
