// Stand-ins for the WebP decoder's frame holders (R8 renamed): a decoded frame and its kind.
package frames

import android.graphics.Bitmap

open class FrameDecoder(val frame: Bitmap?, val kind: Int)

class BoolFrameDecoder(frame: Bitmap?, kind: Int) : FrameDecoder(frame, kind)
