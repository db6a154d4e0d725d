package app.download2

import app.store.DownloadConfigStore
import app.queue.DownloadQueue
import app.api.ApiClient
import android.content.Context

/**
 * Container for the services and some config for downloads.
 */
internal class DownloadConfig(
    val context: Context,
    val downloadQueue: DownloadQueue,
    val executor: DownloadConfigStore,
    val scheduler: ApiClient,
    val notifier: ApiClientEventsDispatcher
) {
    /**
     * Fixed values: every config uses a 15-second timeout and 2 parallel downloads.
     */
    val timeoutSeconds = 15
    val parallelDownloads = 2
}
