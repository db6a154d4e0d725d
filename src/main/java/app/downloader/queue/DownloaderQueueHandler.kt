/*
 * Builds the download stack once and exposes it through a static holder, forwarding each listener
 * callback to the download queue controller or interactor. initialize passes one dispatcher to
 * both the handler and the controller, wraps the queue in a queue handler, publishes that handler
 * through the graph, then creates the interactor.
 */
package app.downloader.queue

import app.catalog.DownloadCallback
import app.dispatch.LogHelper
import app.download2.DownloadConfig
import app.download2.NetworkType
import app.download4.DownloadController
import app.download4.DownloadHandler
import app.download4.DownloadStateDispatcher2
import app.downloader.DownloadListener
import app.validation.UrlValidator
import downloader.scheduler.DownloadScheduler
import graph.DownloaderGraph
import interactor.DownloadQueueController
import interactor.DownloadQueueInteractor
import kotlinx.coroutines.runBlocking
import queuehandler.DownloadQueueHandler

class DownloaderQueueHandler: PlaybackListener {
    companion object {
        /**
         * Null until initialize runs; each later call to initialize replaces it with a new handler
         * and a new stack.
         */
        var instance: DownloaderQueueHandler? = null

        @JvmStatic
        fun initialize(config: DownloadConfig) {
            LogHelper.debug(this) {"Initializing Downloader Queue Handler with config: $config"}

            val instance = DownloaderQueueHandler()
            val context = config.context
            // The file downloader (ranged requests, one listener list), the queue pass over the
            // stored queue that the worker runs, and the WorkManager scheduler of that worker.
            val dispatcher = DownloadStateDispatcher2()
            // The same dispatcher instance is given to both the handler and the controller.
            val downloader = DownloadController(DownloadHandler(dispatcher, config.fileService), dispatcher, UrlValidator())
            val queueHandler = DownloadQueueHandler(config.downloadQueue, downloader, config.parallelDownloads)
            val graph = DownloaderGraph().apply {
                this.downloadQueueHandlerProvider = javax.inject.Provider { queueHandler }
            }

            DownloaderGraph.instance = graph // Save the graph in the holder the worker reads

            // The scheduler is built after the graph: it schedules a worker at once.
            val downloadQueueInteractor = DownloadQueueInteractor(
                DownloadQueueController(downloader, DownloadScheduler(context, queueHandler, config.networkType))
            )

            // Assigned before the instance is published, so any handler read from instance already
            // has its lateinit interactor set.
            instance.downloadQueueInteractor = downloadQueueInteractor
            DownloaderQueueHandler.instance = instance
        }
    }

    internal lateinit var downloadQueueInteractor: DownloadQueueInteractor

    override fun onStateChanged(downloadListener: DownloadListener) {
        downloadQueueInteractor.controller.addDownloadListener(downloadListener)
    }

    override fun loadItem(url: String, callback: DownloadCallback) {
        // runBlocking holds the calling thread until the suspending enqueue returns.
        runBlocking {
            downloadQueueInteractor.controller.enqueueDownload(url, callback)
        }
    }

    override fun stop() {
        // stop forwards to the controller's enforceScheduling rather than halting anything itself.
        downloadQueueInteractor.controller.enforceScheduling()
    }

    override fun selectTrack(url: String) {
        runBlocking {
            // Cancels only the download for this URL, blocking until the cancel returns.
            downloadQueueInteractor.controller.cancelDownload(url)
        }
    }

    override fun pause() {
        runBlocking {
            downloadQueueInteractor.pauseDownloads()

        }
    }

    override fun play() {
        runBlocking {
            // play cancels every download through the interactor, not only one URL.
            downloadQueueInteractor.cancelDownloads()
        }
    }

    override fun onMetadata(bitrate: NetworkType) {
        // The bitrate argument is passed straight to the controller as its network type.
        downloadQueueInteractor.controller.setNetworkType(bitrate)
    }

}
