package io.readers

import java.io.BufferedReader

/**
 * Reads this reader content line by line using the specified [action] for each line and then closes the reader
 * @param [action] function to process file lines.
 */
fun BufferedReader.forEachLine(action: (String) -> Unit): Unit = useLines { it.forEach(action) }

/**
 * Reads this reader content as list of lines.
 */
fun BufferedReader.readLines(): ArrayList<String> {
    // Collects every line in order; the reader is closed afterwards by forEachLine, so it cannot
    // be reused.
    val result = ArrayList<String>()
    forEachLine { result.add(it) }
    return result
}
