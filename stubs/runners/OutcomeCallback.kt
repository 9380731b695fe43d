// Stand-in for the merged Runnable::run executors R8 numbered by kind: runs each task at once on
// the calling thread.
package runners

import java.util.concurrent.Executor

class OutcomeCallback(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
