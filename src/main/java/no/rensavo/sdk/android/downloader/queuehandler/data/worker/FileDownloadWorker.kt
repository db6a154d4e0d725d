/*
 * Runs the download queue as a WorkManager coroutine worker. At construction it takes a
 * DownloadQueueHandler from DownloaderGraph.instance, or only logs a warning when that graph is
 * not set yet. In that case doWork reports success without doing any work. Otherwise doWork maps
 * the outcome of the handler's process() to a WorkManager result and turns any thrown error into
 * failure.
 */
package no.rensavo.sdk.android.downloader.queuehandler.data.worker

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import graph.DownloaderGraph
import app.dispatch.LogHelper
import kotlinx.coroutines.withContext
import queuehandler.DownloadQueueHandler
import queuemodel.ProcessResult

class FileDownloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @JvmField
    val scope: CompletableJob = Job()

    /**
     * Stays unset when DownloaderGraph.instance was null at construction, so doWork checks
     * isInitialized before reading it.
     */
    lateinit var downloadQueueHandler: DownloadQueueHandler

    init {
        val module = DownloaderGraph.instance
        if (module != null) {
            downloadQueueHandler = module.downloadQueueHandlerProvider.get()
        } else LogHelper.warn(this, NotInitializedMessage)
    }

    private object NotInitializedMessage : Function0<String> {
        override fun invoke(): String = "Downloader queue handler module is not yet initialized"
    }

    override suspend fun doWork(): Result {
        try {
            LogHelper.info(this, StartingMessage)
            // runAttemptCount is 0 on the first run and goes up by one with each retry.
            if (runAttemptCount > 0) LogHelper.info(this) { "Worker retry attempt $runAttemptCount" }

            if (!::downloadQueueHandler.isInitialized) {
                LogHelper.warn(this, SkippedMessage)
                // Returning success means WorkManager does not reschedule this run, even though
                // the handler is missing.
                return Result.success()
            }

            // process() runs in a context whose Job is scope.
            return withContext(scope) {
                when (downloadQueueHandler.process()) {
                    ProcessResult.ALL_QUEUE_EMPTY -> Result.success()

                    // WorkManager reschedules the work using the backoff policy of the work
                    // request.
                    ProcessResult.NEED_RETRY -> Result.retry()
                }
            }
        } catch (throwable: Throwable) {
            LogHelper.error(this, throwable, ErrorMessage)
            return Result.failure()
        }
    }

    private object StartingMessage : Function0<String> {
        override fun invoke(): String = "Starting download worker"
    }

    private object ErrorMessage : Function0<String> {
        override fun invoke(): String = "Download worker error occurred"
    }

    private object SkippedMessage : Function0<String> {
        override fun invoke(): String = "Skipping worker execution due to uninitialized component"
    }
}
