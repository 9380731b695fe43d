package net.lorralin

import java.io.IOException

/** Thrown when a stream was reset with an error code. */
class StreamResetException(
  @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
