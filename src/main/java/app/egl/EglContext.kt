/*
 * Wraps a possibly null EGLContext handle in a comparable data class.
 */
package app.egl

import android.opengl.EGLContext

internal data class EglContext(
    val native: EGLContext?
)
