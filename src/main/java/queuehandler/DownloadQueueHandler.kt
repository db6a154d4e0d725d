package queuehandler

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.dispatch.LogHelper
import app.downloader.DownloadListener
import app.downloader.DownloadManager
import app.queue.DownloadQueue
import app.stream2.ChunkWriter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import queuemodel.ProcessResult

/**
 * Works through the download queue: takes the next entries from [queue] and downloads them with
 * [downloader], [parallelDownloads] at a time, until nothing is left (ALL_QUEUE_EMPTY) or a failed
 * download was put back for a later run (NEED_RETRY). A file that is already partly on disk
 * continues where it ends (the downloader asks for the remaining range).
 */
class DownloadQueueHandler(
    private val queue: DownloadQueue,
    private val downloader: DownloadManager,
    private val parallelDownloads: Int,
    private val sinkFactory: ChunkWriter.SinkFactory? = null,
) : DownloadListener {

    private val retryNeeded = AtomicBoolean(false)
    private val peekLock = Mutex()
    private val stopped = AtomicBoolean(false)

    init {
        downloader.addListener(this)
    }

    suspend fun process(): ProcessResult = coroutineScope {
        retryNeeded.set(false)
        stopped.set(false)
        (1..parallelDownloads).map {
            async {
                while (!retryNeeded.get() && !stopped.get()) {
                    val entry = peekLock.withLock { withContext(Dispatchers.IO) { queue.peekNext() } } ?: break
                    downloader.download(entry.url, entry.file, sinkFactory, entry.track)
                }
            }
        }.awaitAll()
        if (retryNeeded.get()) ProcessResult.NEED_RETRY else ProcessResult.ALL_QUEUE_EMPTY
    }

    /**
     * Stops a run in progress: it takes no further entries, and the downloads it had started end as
     * the pause or cancel asked of them says (a cancelled coroutine would end them as failed).
     */
    fun terminate() {
        LogHelper.debug(this) { "Terminating download queue handling" }
        stopped.set(true)
    }

    override fun onDownloadStarted(url: String) {
        queue.onStarted(downloader.getDownloadInfo(url), url)
    }

    override fun onDownloadProgress(progress: Int, downloadedSize: Long, totalSize: Long, info: DownloadCallback?, url: String) = Unit

    override fun onDownloadCompleted(info: DownloadCallback?, url: String) {
        queue.onCompleted(info, url)
    }

    override fun onDownloadCancelled(info: DownloadCallback?, url: String) {
        queue.onCancelled(url)
    }

    override fun onDownloadPaused(info: DownloadCallback?, url: String) {
        queue.onPaused(info, url)
    }

    override fun onDownloadFailed(url: String, info: DownloadCallback?, reason: DownloadFailureReason, cause: Throwable) {
        if (queue.onFailed(url, info, reason, cause)) retryNeeded.set(true)
    }
}
