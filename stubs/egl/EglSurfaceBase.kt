// Stand-ins for egloo's core.EglCore and surface.EglNativeSurface under the names the recovered
// EglSurface (egl/EglPixelReader) uses: the surface knows its EGL core (display and context) and
// its native surface, and its size (-1 until known).
package egl

import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import app.egl.EglContext
import app.egl.EglDisplay
import app.egl.EglSurface

internal class EglCore(val display: EglDisplay, val context: EglContext)

abstract class EglSurfaceBase {
    internal lateinit var eglCore: EglCore
    internal lateinit var surface: EglSurface
    var width = -1
    var height = -1
}

internal val EglDisplay.nativeDisplay: EGLDisplay? get() = native

internal val EglSurface.nativeSurface: EGLSurface? get() = native
