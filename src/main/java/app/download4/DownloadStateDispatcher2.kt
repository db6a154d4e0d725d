/*
 * Tracks running downloads in a concurrent map keyed by URL and forwards state changes to
 * registered listeners. dispatch adds an ActiveDownload on Started and removes it on Completed,
 * Cancelled, Paused or Failed, reading the tag first so listeners still receive it after removal.
 * updateProgress changes the stored entry and notifies listeners only while the URL is tracked, so
 * progress reported after a final state is dropped. Listeners sit in a copy-on-write set, so
 * adding or removing one during notification leaves the running loop unchanged.
 */
package app.download4

import app.download5.ActiveDownload
import app.download5.DownloadState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import app.downloader.DownloadListener

class DownloadStateDispatcher2 : DownloadStateDispatcher {
    private val downloads = ConcurrentHashMap<String, ActiveDownload>()
    private val listeners = CopyOnWriteArraySet<DownloadListener>()
    override fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }
    /**
     * Returns the map's live key view, not a snapshot, so callers see later additions and
     * removals.
     */
    override val urls: Set<String>
        get() = downloads.keys
    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }
    override fun getDownloadInfo(url: String) = downloads[url]?.tag
    override fun dispatch(state: DownloadState) {
        if (state is DownloadState.Started) {
            // A repeated Started for the same URL replaces the earlier entry along with its
            // progress values.
            downloads.put(state.url, ActiveDownload(state.url, state.tag))
            listeners.forEach { it.onDownloadStarted(state.url) }
        } else if (state is DownloadState.Completed) {
            val info = getDownloadInfo(state.url)
            downloads.remove(state.url)
            listeners.forEach { it.onDownloadCompleted(info, state.url) }
        } else if (state is DownloadState.Cancelled) {
            val info = getDownloadInfo(state.url)
            downloads.remove(state.url)
            listeners.forEach { it.onDownloadCancelled(info, state.url) }
        } else if (state is DownloadState.Paused) {
            val info = getDownloadInfo(state.url)
            downloads.remove(state.url)
            listeners.forEach { it.onDownloadPaused(info, state.url) }
        } else if (state is DownloadState.Failed) {
            val info = getDownloadInfo(state.url)
            downloads.remove(state.url)
            listeners.forEach { it.onDownloadFailed(state.url, info, state.reason, state.cause) }
        }
    }
    override fun updateProgress(
        url: String,
        progress: Int,
        downloadedSize: Long,
        totalSize: Long
    ) {
        downloads[url]?.let {
            it.progress = progress
            it.downloadedSize = downloadedSize
            it.totalSize = totalSize
            listeners.forEach {
                it.onDownloadProgress(progress, downloadedSize, totalSize, getDownloadInfo(url), url)
            }
        }
    }
    override fun containsUrl(url: String) = downloads.containsKey(url)
}
