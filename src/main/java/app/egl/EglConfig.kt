/*
 * Wraps a non-null EGLConfig handle so equality follows the handle.
 */
package app.egl

import android.opengl.EGLConfig

internal data class EglConfig(
    val native: EGLConfig
)
