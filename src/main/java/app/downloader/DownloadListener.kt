package app.downloader

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason

/** Told of each download's states; info is the tag the download was started with. */
interface DownloadListener {
    fun onDownloadStarted(url: String)
    fun onDownloadProgress(progress: Int, downloadedSize: Long, totalSize: Long, info: DownloadCallback?, url: String)
    fun onDownloadCompleted(info: DownloadCallback?, url: String)
    fun onDownloadCancelled(info: DownloadCallback?, url: String)
    fun onDownloadPaused(info: DownloadCallback?, url: String)
    fun onDownloadFailed(url: String, info: DownloadCallback?, reason: DownloadFailureReason, cause: Throwable)
}
