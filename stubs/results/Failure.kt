// Stand-in for kotlin.Result's internal failure box and throwOnFailure (internal to the stdlib):
// a coroutine step receives either a value or a Failure holding the exception.
package results

class Failure(@JvmField val exception: Throwable)

fun Any?.throwOnFailure() {
    if (this is Failure) throw exception
}
