// Stand-in for the WebP decoder's options (R8 renamed): the BitmapFactory options to decode with.
package options

import android.graphics.BitmapFactory

class DecodeOptions(val bitmapOptions: BitmapFactory.Options = BitmapFactory.Options())
