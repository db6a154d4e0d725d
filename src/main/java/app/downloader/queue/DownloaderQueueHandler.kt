package app.downloader.queue

import app.catalog.DownloadCallback
import app.dispatch.LogHelper
import app.download2.DownloadConfig
import app.download2.NetworkType
import app.provider.ScopedProvider
import com.google.android.gms.internal.measurement.c2_2
import graph.DownloaderGraph
import handler.QueueHandlerProvider
import interactor.DownloadQueueInteractor
import kotlinx.coroutines.runBlocking
import listener.DownloadListener
import module.ConfigHolder
import module.ConnectivityChecker
import module.DownloadQueueProvider
import module.DownloadRecovery
import module.DownloadScheduler
import module.DownloadStore
import module.HandlerFactory
import module.NetworkChecker
import module.SyncMediaSegmentTimeline
import module.TaskExecutor

/**
 * Single entry point built by initialize. Every override forwards to downloadQueueInteractor, so
 * none may be called before initialize has set it.
 */
class DownloaderQueueHandler: PlaybackListener {
    companion object {
        var instance: DownloaderQueueHandler? = null

        @JvmStatic
        fun initialize(config: DownloadConfig) {
            LogHelper.debug(this) {"Initializing Downloader Queue Handler with config: $config"}

            val instance = DownloaderQueueHandler()
            val context = config.context
            val networkChecker = NetworkChecker(ConnectivityChecker(context))
            val configHolder = ConfigHolder(config)
            // This one executor is shared by every component built below.
            val downloaderQueueFactory = TaskExecutor()
            val graph = DownloaderGraph().apply {
                this.networkChecker = networkChecker
                // Assigned first because the providers below read this.store within the same apply
                // block.
                this.store = DownloadStore(configHolder, 0)
                this.downloaderSource = ScopedProvider.of(SyncMediaSegmentTimeline(
                    downloaderQueueFactory,
                    this.store
                ))

                // Built after downloaderSource, which it takes as an argument.
                this.queueProvider = ScopedProvider.of(HandlerFactory(
                    downloaderQueueFactory,
                    this.downloaderSource,
                    DownloadScheduler(downloaderQueueFactory, this.store),
                    DownloadRecovery(downloaderQueueFactory, this.store),
                    this.store
                ))
            }
            val downloadQueueProvider = ScopedProvider.of(DownloadQueueProvider(
                downloaderQueueFactory,
                graph.networkChecker,
                graph.queueProvider,
                graph.store
            ))

            val downloadController = ScopedProvider.of(QueueHandlerProvider(
                downloadQueueProvider,
                graph.downloaderSource
            ))

            c2_2.b = graph // Save the graph in the holder

            // The interactor's controller comes from downloadController, so the graph must be
            // complete before this point.
            val downloadQueueInteractor = DownloadQueueInteractor().apply {
                this.controller = downloadController.get()
            }

            instance.downloadQueueInteractor = downloadQueueInteractor
            // Published last, so instance is non-null only after downloadQueueInteractor has been
            // assigned.
            DownloaderQueueHandler.instance = instance
        }
    }

    lateinit var downloadQueueInteractor: DownloadQueueInteractor

    override fun onStateChanged(downloadListener: DownloadListener) {
        downloadQueueInteractor.controller.addDownloadListener(downloadListener)
    }

    override fun loadItem(url: String, callback: DownloadCallback) {
        // runBlocking holds the calling thread until enqueueDownload returns. selectTrack, pause
        // and play block the same way.
        runBlocking {
            downloadQueueInteractor.controller.enqueueDownload(url, callback)
        }
    }

    override fun stop() {
        downloadQueueInteractor.controller.stop()
    }

    override fun selectTrack(url: String) {
        runBlocking {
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
            downloadQueueInteractor.cancelDownloads()
        }
    }

    override fun onMetadata(bitrate: NetworkType) {
        downloadQueueInteractor.controller.setNetworkType(bitrate)
    }

}
