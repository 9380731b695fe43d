/*
 * Reads back what was drawn to the current EGL surface and encodes it as an image. compressPixels
 * first requires that the context and draw surface held by this class are the current ones, and
 * throws otherwise. A negative width or height counts as unknown and is queried from EGL. The RGBA
 * bytes from glReadPixels fill a direct buffer, which is copied into an ARGB_8888 bitmap,
 * compressed into the stream at quality 90, and then recycled.
 */
package egl

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import app.egl.EglContext
import app.egl.EglSurface
import com.otaliastudios.opengl.core.Egloo
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the pixels of the current EGL surface and compresses them into a stream.
 */
abstract class EglPixelReader : EglSurfaceBase() {
    /**
     * This must be called on the thread where this object's context is current, or one of the two
     * checks below throws.
     */
    fun compressPixels(outputStream: ByteArrayOutputStream, compressFormat: Bitmap.CompressFormat) {
        val surface = surface
        val contextToCheck = EglContext(EGL14.eglGetCurrentContext())
        if (eglCore.context != contextToCheck) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }
        if (surface != EglSurface(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW))) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }
        // query the surface size when it isn't known yet
        val eglCore1 = eglCore
        val surface1 = surface
        var width = width
        // A negative width is filled in by asking EGL for the surface's EGL_WIDTH through a
        // one-element array.
        if (width < 0) {
            val eglCore = eglCore1
            val surface = surface1
            var width1 = width
            var height = IntArray(1)
            val display = eglCore.display.nativeDisplay
            val nativeSurface1 = surface.nativeSurface
            val eglSurface1 = EGL14.EGL_WIDTH
            EGL14.eglQuerySurface(display, nativeSurface1, eglSurface1, height, 0)
            width1 = height.get(0)
            width = width1
        }
        val eglCore2 = eglCore
        val surface2 = surface
        var height = height
        // Height is resolved the same way, through EGL_HEIGHT.
        if (height < 0) {
            val eglCore = eglCore2
            val surface = surface2
            var height1 = height
            var height2 = IntArray(1)
            val display1 = eglCore.display.nativeDisplay
            val nativeSurface2 = surface.nativeSurface
            val eglSurface2 = EGL14.EGL_HEIGHT
            EGL14.eglQuerySurface(display1, nativeSurface2, eglSurface2, height2, 0)
            height1 = height2.get(0)
            height = height1
        }
        // Each pixel takes four bytes. For example, 640 by 480 gives 307200 pixels, which needs a
        // 1228800-byte buffer.
        var size = width * height
        var byteBuffer = ByteBuffer.allocateDirect(size * 4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer)
        Egloo.checkGlError("glReadPixels")
        // Rewinding sets the buffer position back to 0, so the bitmap copy starts at the first
        // pixel.
        byteBuffer.rewind()
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(byteBuffer)
        // The quality value of 90 applies to lossy formats.
        bitmap.compress(compressFormat, 90, outputStream)
        // The bitmap's pixel memory is released here, so the bitmap must not be used after
        // compressing.
        bitmap.recycle()
    }

    companion object {
        private val TAG = EglSurface::class.java.simpleName
    }
}
