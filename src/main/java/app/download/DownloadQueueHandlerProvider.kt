package app.download

import app.downloader.queue.PlaybackListener
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hands out the download queue handler. It is built on the first call only; later calls, also
 * concurrent ones, get the same instance.
 */
class DownloadQueueHandlerProvider(private val create: suspend () -> PlaybackListener) {
    private val mutex = Mutex()
    private var handler: PlaybackListener? = null

    suspend fun getDownloadQueueHandler(): PlaybackListener = mutex.withLock {
        handler ?: create().also { handler = it }
    }
}
