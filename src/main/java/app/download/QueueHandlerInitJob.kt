package app.download

import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The start's download job: builds the queue handler (pending downloads go on) and queues again
 * the releases left PROCESSING. A failure is logged; the start goes on.
 */
internal class QueueHandlerInitJob(private val scope: DownloadCoroutineScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        runCatching { scope.controller.get().addProcessingDownloadsToQueue() }
            .onFailure { LogHelper.errorWithThrowable(this, it, null) { "Download queue start failed" } }
    }
}
