// Stand-in for egloo's core EGL constants (renamed EglAttributes): the served EGL14 values.
package eglcore

import android.opengl.EGL14

object EglAttributes {
    @JvmField val draw = EGL14.EGL_DRAW
    @JvmField val width = EGL14.EGL_WIDTH
    @JvmField val height = EGL14.EGL_HEIGHT
}
