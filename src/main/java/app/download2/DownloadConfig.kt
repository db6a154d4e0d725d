package app.download2

import app.download3.RemoteFileService
import app.queue.DownloadQueue
import android.content.Context

/**
 * Container for the services and some config for downloads.
 */
class DownloadConfig(
    val context: Context,
    val downloadQueue: DownloadQueue,
    val fileService: RemoteFileService,
    val networkType: NetworkType
) {
    /**
     * Fixed values: every config uses a 15-second timeout and 2 parallel downloads.
     */
    val timeoutSeconds = 15
    val parallelDownloads = 2
}
