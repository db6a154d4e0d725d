package app.download4

import app.catalog.DownloadCallback
import app.download5.DownloadState
import app.downloader.DownloadListener

/** Holds the active downloads by URL and tells the listeners of their states. */
interface DownloadStateDispatcher {
    val urls: Set<String>
    fun addListener(listener: DownloadListener)
    fun removeListener(listener: DownloadListener)
    fun getDownloadInfo(url: String): DownloadCallback?
    fun dispatch(state: DownloadState)
    fun updateProgress(url: String, progress: Int, downloadedSize: Long, totalSize: Long)
    fun containsUrl(url: String): Boolean

    /** Progress goes to [updateProgress], every other state to [dispatch]. */
    fun publish(state: DownloadState) {
        if (state is DownloadState.Progress) {
            updateProgress(state.url, state.progress, state.downloadedSize, state.totalSize)
        } else {
            dispatch(state)
        }
    }
}
