// Stand-in for Google's datatransport SynchronizationGuard.CriticalSection (R8 renamed): a piece
// of work run against the event store.
package work

interface PendingWork {
    fun execute(): Any?
}
