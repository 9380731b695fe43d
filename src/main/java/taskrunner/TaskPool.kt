/*
 * Holds an executor with no core threads and no practical size limit; SynchronousQueue hands each
 * task straight to a thread, and idle threads exit after 60 seconds.
 */
package taskrunner

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskPool(threadFactory: ThreadFactory) {
    val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        0 /* corePoolSize */,
        Int.MAX_VALUE /* maximumPoolSize */,
        60L /* keepAliveTime */,
        TimeUnit.SECONDS /* keepAliveTime TimeUnit */,
        SynchronousQueue(),
        threadFactory
    )
}
