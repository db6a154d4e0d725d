package interactor

import app.catalog.DownloadCallback
import app.dispatch.LogHelper
import app.download2.NetworkType
import app.downloader.DownloadListener
import app.downloader.DownloadManager
import downloader.scheduler.CancelDownloadMessage
import downloader.scheduler.CancelPendingWorkersAction
import downloader.scheduler.DownloadScheduler
import downloader.scheduler.EnforceSchedulingMessage
import downloader.scheduler.PauseDownloadMessage
import downloader.scheduler.ScheduleDownloadMessage
import downloader.scheduler.UpdateNetworkTypeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The controls DownloaderQueueHandler forwards to: pausing or cancelling every running download
 * (each ends in the stored queue as paused or cancelled) and stopping the queue's worker.
 */
internal class DownloadQueueInteractor(val controller: DownloadQueueController) {

    suspend fun pauseDownloads() {
        LogHelper.debug(this, PauseDownloadMessage)
        controller.downloader.getUrls().forEach(controller.downloader::pause)
        controller.stopWorkers()
    }

    suspend fun cancelDownloads() {
        controller.downloader.getUrls().forEach(controller.downloader::cancel)
        controller.stopWorkers()
    }
}

/**
 * The file downloader and the WorkManager scheduler of the queue worker. The queue itself is the
 * stored download table: a download is enqueued by storing its row, then the worker is scheduled.
 */
internal class DownloadQueueController(
    val downloader: DownloadManager,
    private val scheduler: DownloadScheduler,
) {
    fun addDownloadListener(listener: DownloadListener) = downloader.addListener(listener)

    suspend fun enqueueDownload(url: String, callback: DownloadCallback) {
        LogHelper.debug(this, ScheduleDownloadMessage(callback.trackId))
        scheduler.scheduleWorker()
    }

    suspend fun cancelDownload(url: String) {
        LogHelper.debug(this, CancelDownloadMessage(url))
        downloader.cancel(url)
    }

    /** Makes sure a worker works through the stored queue (after paused rows were put back). */
    fun enforceScheduling() {
        LogHelper.debug(this, EnforceSchedulingMessage)
        scheduler.scheduleWorker()
    }

    /** Workers scheduled from now on wait for [networkType]. */
    fun setNetworkType(networkType: NetworkType) {
        LogHelper.debug(this, UpdateNetworkTypeMessage(networkType))
        scheduler.requiredNetworkType = networkType
        scheduler.scheduleWorker()
    }

    /** Cancels the waiting workers and ends the running queue pass. */
    suspend fun stopWorkers() = withContext(Dispatchers.IO) {
        CancelPendingWorkersAction(scheduler)(this)
    }
}
