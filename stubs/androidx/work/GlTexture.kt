// Stand-in for egloo's texture.GlTexture under the name R8 merged it into (androidx.work.r_2):
// hands on to the served GlTexture for an existing texture id (unit, target, id).
package androidx.work

import com.otaliastudios.opengl.texture.GlTexture

class r_2(unit: Int, target: Int, id: Int?) {
    @JvmField val texture = GlTexture(unit, target, id)
}
