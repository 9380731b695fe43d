// Stand-in for kotlin.coroutines.Continuation under the name R8 gave it (Y5.a_2): the served
// Continuation itself.
package Y5

import kotlin.coroutines.Continuation

interface a_2<T> : Continuation<T>
