// Stand-in for ML Kit's cleaner loop that R8 merged under an appcompat name (kind 21): takes each
// collected reference off the queue and cleans it, until no registered reference is left.
package androidx.appcompat.widget

import app.delegate.CleanerReference
import java.lang.ref.ReferenceQueue

class k_2(
    private val queue: ReferenceQueue<Any>,
    private val references: MutableSet<CleanerReference>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Runnable {
    override fun run() {
        while (references.isNotEmpty()) {
            try {
                (queue.remove() as? CleanerReference)?.clean()
            } catch (e: InterruptedException) {
                // keep waiting while references remain
            }
        }
    }
}
