// Stand-in names for okio types that R8 renamed: D_2 is the served BufferedSink, j_2 BufferedSource.
package G6

typealias D_2 = okio.BufferedSink
typealias j_2 = okio.BufferedSource
