package graph

import queuehandler.DownloadQueueHandler

/**
 * The downloader's objects, built once by DownloaderQueueHandler.initialize and read by the
 * download worker through [instance].
 */
class DownloaderGraph {
    lateinit var downloadQueueHandlerProvider: javax.inject.Provider<DownloadQueueHandler>

    companion object {
        @Volatile
        @JvmField
        var instance: DownloaderGraph? = null
    }
}
