// Stand-in for egloo's core.Egloo under its renamed name: hands on to the served Egloo.
package gl

import com.otaliastudios.opengl.core.Egloo

object GlUtil {
    @JvmStatic fun checkGlError(opName: String) = Egloo.checkGlError(opName)
}
