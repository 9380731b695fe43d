// Stand-in for outlined helpers that R8 merged into an SDK class: the app calls m in place of
// Kotlin's String.format(format, *args) (the last argument is the call's original text), g in
// place of the string concatenation "$a$b" and b in place of the linear blend
// (end - start) * fraction + start.
package com.mbridge.msdk.d

object c_2 {
    @JvmStatic
    fun m(args: Array<out Any?>, count: Int, format: String, call: String): String =
        String.format(format, *Array<Any?>(count) { args[it] })

    @JvmStatic
    fun g(a: Any?, b: String): String = "$a$b"

    @JvmStatic
    fun b(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base
}
