// Stand-in for the renamed holder of androidx.lifecycle's ProcessLifecycleOwner: k is the
// process-wide lifecycle owner (hands on to the served ProcessLifecycleOwner).
package androidx.lifecycle

object N_2 {
    @JvmStatic
    val k: LifecycleOwner get() = ProcessLifecycleOwner.get()
}
