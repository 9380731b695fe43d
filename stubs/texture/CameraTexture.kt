// Stand-in for egloo's texture.GlTextureDrawer (renamed): the texture a snapshot is drawn from and
// the filter it is drawn with.
package texture

import androidx.work.r_2
import filter.Filter

class CameraTexture(@JvmField val texture: r_2) {
    @JvmField var filter: Filter? = null
}
