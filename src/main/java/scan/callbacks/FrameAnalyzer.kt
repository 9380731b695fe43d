/*
 * Turns each camera preview frame into an NV21 InputImage and submits it to the fragment's camera
 * session, but only while the fragment's analyzer is active and a session exists. When FlagStore
 * reports the flag as disabled, the frame is also converted to a Bitmap. That bitmap is held in a
 * shared reference and passed, with the image, to a BarcodeResultHandler wrapped as the task's
 * success listener. Exceptions raised inside the try block are reported through AppLogger instead
 * of propagating.
 */
package scan.callbacks

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import androidx.core.view.h_2
import app.consent.FlagStore
import app.consent.QrCodeUtils
import logging.AppLogger
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.frame.Frame
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

class FrameAnalyzer(val fragment: ScanFragment) {

    fun analyzeFrame(frame: Frame) {
        // Only byte-array frames are handled, because the bytes are wrapped directly as an NV21
        // buffer; any other frame data class returns at once.
        if (frame.dataClass != ByteArray::class.java) return

        // The session is read again later with a safe call, so if it is cleared between these
        // points no task is created.
        if (fragment.analyzerActive && fragment.cameraSession != null) {
            frame.checkContent()
            val bytes = frame.getData<ByteArray>()

            frame.checkContent()
            val width = frame.size.width
            frame.checkContent()
            val height = frame.size.height
            frame.checkContent()
            val cameraAngle = frame.rotation
            val time = SystemClock.elapsedRealtime()

            // checkNotNull throws on null data, and this sits outside the try block, so that
            // failure is not caught below.
            val buffer = ByteBuffer.wrap(Preconditions.checkNotNull(bytes))
            val image = InputImage.fromByteBuffer(buffer, width, height, cameraAngle, InputImage.IMAGE_FORMAT_NV21)
            val data = bytes.size
            // Reports the NV21 image creation to the vision library's usage logger
            zzmu.zza(zzms.zzb("vision-common"), InputImage.IMAGE_FORMAT_NV21, 2, time, height, width, data, cameraAngle)
            val context = fragment.requireContext()
            Log.d("TAG", "------>: " + FlagStore.isEnabled(context))
            try {
                // The reference is created empty, so the handler sees a null element whenever no
                // bitmap is produced.
                val bitmap = Ref.ObjectRef<Bitmap?>()

                frame.checkContent()
                val rotation = frame.rotation
                val flagContext = fragment.requireContext()
                // A bitmap is only built when the flag is disabled; when it is enabled the element
                // stays null.
                if (!FlagStore.isEnabled(flagContext)) {
                    bitmap.element = QrCodeUtils.convertPreviewToBitmap(frame, rotation)
                }

                val task = fragment.cameraSession?.process(image)

                task?.addOnSuccessListener(
                    TaskSuccessListener(
                        1,
                        BarcodeResultHandler(
                            fragment = fragment,
                            bitmapRef = bitmap,
                            image = image,
                        )
                    )
                )?.addOnFailureListener(h_2(9))
            } catch (e: Exception) {
                AppLogger.reporter.logError()
            }
        }
    }
}
