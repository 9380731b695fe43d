// Stand-in for kotlin.coroutines.Continuation under the name R8 gave it in the app's compiled
// coroutine bodies (app/main/*Job.java): the served Continuation itself.
package continuation

import kotlin.coroutines.Continuation

interface Continuation2 : Continuation<Any?>
