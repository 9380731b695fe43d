// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (stdlib internal) under the
// package R8 moved it to: the markers a compiled coroutine step returns.
package app.coroutine

enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
