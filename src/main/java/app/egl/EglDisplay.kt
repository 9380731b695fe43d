/*
 * Wraps a possibly null EGLDisplay handle in a comparable data class.
 */
package app.egl

import android.opengl.EGLDisplay

internal data class EglDisplay(
    val native: EGLDisplay?
)
