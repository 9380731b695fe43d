// Stand-ins for the image sources of Glide's WebP decoder (R8 renamed): encoded bytes, or a stream.
package source

import java.io.ByteArrayInputStream
import java.io.InputStream

abstract class ImageSource {
    abstract fun open(): InputStream
}

class ImageDataSource(val bytes: ByteArray) : ImageSource() {
    override fun open(): InputStream = ByteArrayInputStream(bytes)
}

class ImageStreamSource(val stream: InputStream) : ImageSource() {
    override fun open(): InputStream = stream
}
