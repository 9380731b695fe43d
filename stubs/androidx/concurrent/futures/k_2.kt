// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer (R8 renamed): a = the
// tag, b = the future it completes (c there is the served ResolvableFuture it hands on to), c =
// the cancellation future, d = whether a result was attempted.
package androidx.concurrent.futures

class k_2 {
    @JvmField var a: Any? = null
    @JvmField var b: SafeFuture? = SafeFuture()
    @JvmField var c: ResolvableFuture<Void?>? = ResolvableFuture.create()
    @JvmField var d = false

    /** CallbackToFutureAdapter.SafeFuture: c = the delegate future. */
    class SafeFuture {
        @JvmField val c: ResolvableFuture<Any?> = ResolvableFuture.create()
    }
}
