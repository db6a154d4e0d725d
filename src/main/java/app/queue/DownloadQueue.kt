package app.queue

import app.catalog.DownloadFailureReason
import app.downloader.DownloadEntry

/** The stored download queue the queue handler works through. */
interface DownloadQueue {
    /** The next pending download, marked as in progress; null when none is left. */
    fun peekNext(): DownloadEntry?
    fun onStarted(item: Any?, url: String)
    fun onCompleted(item: Any?, url: String)
    fun onCancelled(url: String)
    fun onPaused(item: Any?, url: String)

    /** Returns true when the item was put back to be tried again later. */
    fun onFailed(url: String, item: Any?, reason: DownloadFailureReason?, error: Throwable?): Boolean
}
