// Stand-in for the stdlib's LinesSequence (kotlin.io, R8 renamed): the reader whose lines are
// iterated.
package lines

import java.io.BufferedReader

class ReaderSource(val reader: BufferedReader)
