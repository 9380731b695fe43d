// Stand-in for kotlin.ResultKt.throwOnFailure (stdlib internal) in the static form the compiled
// coroutine bodies call: a failed step's exception is thrown again.
package result

import results.throwOnFailure as rethrow

fun throwOnFailure(value: Any?) = value.rethrow()
