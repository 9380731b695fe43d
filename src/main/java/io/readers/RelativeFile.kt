/*
 * Adds nothing to FileBase; file, other and reason pass straight through.
 */
package io.readers

import java.io.File

class RelativeFile(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileBase(file, other, reason)
