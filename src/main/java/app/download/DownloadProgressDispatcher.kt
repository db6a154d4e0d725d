package app.download

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.downloader.DownloadListener
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap

/**
 * Download progress of releases in percent. It listens to the download queue: [progress] holds the
 * percent of each track still being downloaded, by release id and track id; finished tracks are
 * counted from the stored downloads instead (see [DownloadsProgressTransform]).
 */
class DownloadProgressDispatcher(
    val repository: DownloadRepository2,
    val authRepositoryHolder: SessionNavigationHolder
) : DownloadListener {

    val progress = MutableStateFlow<Map<String, Map<String, Int>>>(emptyMap())

    /** The track each running download fetches, by URL, so a pause told by URL finds its track. */
    private val items = ConcurrentHashMap<String, DownloadCallback>()

    fun observeProgress(): Flow<Map<String, Int>> {
        val progressTransform = DownloadsProgressTransform(this)
        return progress.transform { progressTransform.transform(this, it) }
    }

    /** Number of the release's tracks the current user has downloaded completely. */
    suspend fun getTrackProgress(releaseId: String, tracksInProgress: List<String>): Int =
        repository.getCounts(authRepositoryHolder.createNavigationState().first())[releaseId] ?: 0

    /** Number of tracks of the release; at least 1, as progress is divided by it. */
    suspend fun getReleaseSize(releaseId: String): Int =
        repository.releaseDao.fetchTaskCount(releaseId).coerceAtLeast(1)

    fun removeProgress(releaseId: String) {
        progress.update { it - releaseId }
    }

    private fun setTrackProgress(info: DownloadCallback?, percent: Int?) {
        info ?: return
        progress.update { all ->
            val tracks = all[info.releaseId].orEmpty().let {
                if (percent == null) it - info.trackId else it + (info.trackId to percent)
            }
            if (tracks.isEmpty()) all - info.releaseId else all + (info.releaseId to tracks)
        }
    }

    override fun onDownloadStarted(url: String) = Unit

    override fun onDownloadProgress(progress: Int, downloadedSize: Long, totalSize: Long, info: DownloadCallback?, url: String) {
        info?.let { items[url] = it }
        setTrackProgress(info, progress)
    }

    /**
     * A paused download is no longer active: its track's partial percent is dropped, so the release
     * counts its finished tracks until the download goes on (from its partial file).
     */
    fun pauseDownloadItemFromUrl(url: String) = setTrackProgress(items.remove(url), null)

    // A finished track is counted from the stored downloads from now on.
    override fun onDownloadCompleted(info: DownloadCallback?, url: String) = setTrackProgress(info, null).also { items.remove(url) }

    override fun onDownloadCancelled(info: DownloadCallback?, url: String) = setTrackProgress(info, null).also { items.remove(url) }

    override fun onDownloadPaused(info: DownloadCallback?, url: String) = pauseDownloadItemFromUrl(url)

    override fun onDownloadFailed(url: String, info: DownloadCallback?, reason: DownloadFailureReason, cause: Throwable) =
        setTrackProgress(info, null).also { items.remove(url) }
}
