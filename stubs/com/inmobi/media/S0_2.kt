// Stand-in for an InMobi SDK internal that R8 merged into the app's task listener: a.(callback,
// result) calls the callback with the result.
package com.inmobi.media

object S0_2 {
    @JvmStatic fun a(callback: (Any?) -> Unit, result: Any?) = callback(result)
}
