/*
 * Wraps a possibly null EGLSurface handle in a comparable data class.
 */
package app.egl

import android.opengl.EGLSurface

internal data class EglSurface(
    val native: EGLSurface?
)
