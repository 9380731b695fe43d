/*
 * Reads from asyncWriter and copies each chunk read into streamSink, so the data also reaches that
 * sink. The closed flag makes sure only one of three things ever runs: closing streamSink at end
 * of stream, or calling a() on the connection after a read failure or an early close.
 */
package app.net.source

import G6.D_2
import G6.j_2
import okio.Buffer
import okio.BufferedSink
import okio.Source
import okio.Timeout
import t6.h_2
import app.net.source.c_2
import java.io.IOException
import java.util.concurrent.TimeUnit

class FailureCancelingSource(
    val asyncWriter: j_2,
    connection: s6.g_2,
    streamSink: D_2
) : Source {
    var closed = false
    val streamSink: BufferedSink = streamSink
    val connection: c_2 = connection

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = asyncWriter.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                (connection as s6.g_2).a()
            }
            // The exception is rethrown after that one-time handling, so callers still see the
            // failure.
            throw e
        }
        val target = streamSink
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                target.close()
            }
            return -1L
        }
        // copy the bytes just read into the target sink's buffer
        val buffer = target.buffer
        // The read appends to the end of sink, so the new bytes start at its size minus bytesRead:
        // 100 bytes already there plus 20 read gives offset 100.
        val offset = sink.size - bytesRead
        sink.copyTo(buffer, offset, bytesRead)
        target.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout = asyncWriter.timeout()

    override fun close() {
        if (!closed && !h_2.d(this, TimeUnit.MILLISECONDS)) {
            closed = true
            (connection as s6.g_2).a()
        }
        // asyncWriter is closed on every call, whether or not the branch above ran.
        asyncWriter.close()
    }
}
