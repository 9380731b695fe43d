// Stand-ins for ML Kit common's component types (not served, R8 renamed into app.delegate):
// ClockProvider gives the time, SessionProvider a session id, ResourceTracker is ML Kit's Cleaner
// (a reference queue and the set of registered references), CleanerReference one registered
// phantom reference with its clean-up action.
package app.delegate

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.UUID

open class ClockProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}

open class SessionProvider {
    val sessionId: String = UUID.randomUUID().toString()
}

class ResourceTracker {
    @JvmField
    val queue: ReferenceQueue<Any> = ReferenceQueue()

    @JvmField
    val references: MutableSet<CleanerReference> = Collections.synchronizedSet(HashSet())

    /** Runs [action] once [referent] is collected (or when the returned reference is cleaned). */
    fun register(referent: Any, action: Runnable): CleanerReference =
        CleanerReference(referent, queue, references, action).also { references.add(it) }
}

class CleanerReference @JvmOverloads constructor(
    referent: Any,
    queue: ReferenceQueue<Any>,
    private val references: MutableSet<CleanerReference>,
    private val action: Runnable? = null
) : PhantomReference<Any>(referent, queue) {
    fun clean() {
        if (references.remove(this)) {
            clear()
            action?.run()
        }
    }
}
