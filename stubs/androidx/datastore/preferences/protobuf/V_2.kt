// Stand-in for a renamed protobuf-lite internal (an outlined null check) that R8 merged into the
// app's animation dispatcher.
package androidx.datastore.preferences.protobuf

object V_2 {
    @JvmStatic
    fun t(value: kotlin.Any?) {
        requireNotNull(value)
    }
}
