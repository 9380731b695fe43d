// Stand-in for Pangle's download task (not served): the file being written at startOffset, its
// expected length, a success flag, the progress callback (pDU = progress, GA = update) and the lock
// guarding writes. onComplete tells the callback the file is whole.
package download

import java.io.File
import java.io.RandomAccessFile

class DownloadTask(val file: File, val startOffset: Long, val callback: Callback) {
    var success = false
    var contentLength = -1L
    val lock = Any()
    val randomAccessFile: RandomAccessFile by lazy { RandomAccessFile(file, "rw") }

    interface Callback {
        fun pDU()
        fun GA()
        fun onComplete(task: DownloadTask) {}
    }

    companion object {
        @JvmStatic
        fun onComplete(task: DownloadTask) {
            task.randomAccessFile.close()
            task.callback.onComplete(task)
        }
    }
}
