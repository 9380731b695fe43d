// Stand-in for the merged base of the file helpers (kotlin.io's FileSystemException shape: a file,
// an optional other file and a reason); takeFile() hands the file out.
package io.readers

import java.io.File

open class FileBase @JvmOverloads constructor(@JvmField val file: File, @JvmField val other: File? = null, @JvmField val reason: String? = null) {
    open fun takeFile(): File? = file
}

open class BaseOptions(@Suppress("UNUSED_PARAMETER") flags: Int)
