/*
 * Implements DownloadManager by checking each request against the DownloadStateDispatcher's set of
 * tracked URLs and routing it onward. Listener registration and status queries go straight to the
 * dispatcher. Cancel and pause do not stop anything here: they only record a pending flag for the
 * URL in the handler's activeDownloads. A download is started through the handler only for a valid
 * URL that the dispatcher is not already tracking; any other URL is logged and ignored.
 */
package app.download4

import app.catalog.DownloadCallback
import app.dispatch.LogHelper
import app.stream2.ChunkWriter
import app.validation.UrlValidator
import app.downloader.DownloadListener
import app.downloader.DownloadManager
import java.io.File

class DownloadController(
    private val downloadHandler: DownloadHandler,
    private val downloadStateDispatcher: DownloadStateDispatcher,
    private val urlValidator: UrlValidator<String>
 ) : DownloadManager {

    override fun addListener(downloadListener: DownloadListener) {
        downloadStateDispatcher.addListener(downloadListener)
    }

    override fun getUrls() = downloadStateDispatcher.urls

    override fun removeListener(downloadListener: DownloadListener) {
        downloadStateDispatcher.removeListener(downloadListener)
    }

    override fun getDownloadInfo(url: String) = downloadStateDispatcher.getDownloadInfo(url)

    /**
     * A URL the dispatcher does not track only produces a warning, so a cancel sent before the
     * dispatcher has seen the download's Started state is dropped.
     */
    override fun cancel(url: String) {
        val downloadIsActive = downloadStateDispatcher.containsUrl(url)
        if (downloadIsActive) {
            LogHelper.debug(downloadHandler) { "Adding pending cancel for $url" }
            // true marks a pending cancel, false a pending pause
            downloadHandler.activeDownloads.put(url, true)
        } else{
            LogHelper.warn(this) { "No active download for $url, cancel skipped" }
        }
    }

    /**
     * Uses the same tracked-URL check as cancel but records false; untracked URLs are only logged.
     */
    override fun pause(url: String) {
        val downloadIsActive = downloadStateDispatcher.containsUrl(url)
        if (downloadIsActive) {
            LogHelper.debug(downloadHandler, PendingPauseLog(url))
            downloadHandler.activeDownloads.put(url, false)
        } else {
            LogHelper.warn(this) { "No active download for $url, pause skipped" }
        }
     }

    /**
     * Throws IllegalArgumentException for any URL the validator rejects, before any state is
     * checked; an already tracked URL is logged and the call returns without starting a second
     * download.
     */
    override suspend fun download(
        url: String,
        file: File,
        sinkFactory: ChunkWriter.SinkFactory?,
        callback: DownloadCallback?
    ) {
        if (!urlValidator.isValid(url)) {
            throw IllegalArgumentException("Invalid or unsupported URL format")
        }

        val downloadAlreadyActive = downloadStateDispatcher.containsUrl(url)
        if (downloadAlreadyActive) {
            LogHelper.warn(this) { "Download of $url is already active" }
        } else {
            downloadHandler.download(url, file, sinkFactory, callback)
        }
    }
}
