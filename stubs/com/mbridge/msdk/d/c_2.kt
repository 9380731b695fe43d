// Stand-in for an outlined helper that R8 merged into an SDK class: the app calls it in place of
// Kotlin's String.format(format, *args) (the last argument is the call's original text).
package com.mbridge.msdk.d

object c_2 {
    @JvmStatic
    fun m(args: Array<out Any?>, count: Int, format: String, call: String): String =
        String.format(format, *args.copyOf(count))
}
