package io.readers

import lines.ReaderSource
import java.util.NoSuchElementException

/**
 * Lazily iterates over the lines of source.reader, reading one line ahead in hasNext and handing
 * it out in next.
 */
class LineIterator(private val source: ReaderSource) : Iterator<String> {
    private var nextLine: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        // Once readLine returns null, done stops any further reads, so repeated hasNext calls stay
        // false.
        if (nextLine == null && !done) {
            nextLine = source.reader.readLine()
            if (nextLine == null) {
                done = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextLine
        nextLine = null
        return result!!
    }
}
