/*
 * A suspending contract for downloading releases, removing them by release or by user, and
 * watching progress and status as flows. The members after addProcessingDownloadsToQueue are
 * default methods whose one-line bodies forward to a member above. An implementer supplies only
 * the abstract ones, and any change to a forwarding target changes every caller of that alias.
 */
package app.download

import app.catalog.DownloadStatus
import common.result.Result
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

/**
 * The release download controller (implemented by [DownloadRepository]). Callers reach its members
 * under several names; the second group joins those names to the members that do the work.
 */
interface DownloadController {
    suspend fun download(releaseId: String): Result<Unit>
    suspend fun removeFinishedDownloads(userId: String): Result<Unit>
    suspend fun removeDownload(releaseId: String): Result<Unit>
    suspend fun removeRelease(releaseId: String): Result<Unit>
    suspend fun setUnmeteredConstraint(value: Boolean)
    fun getDownloadProgress(): Flow<Map<String, Int>>
    fun observeRelease(releaseId: String): Flow<DownloadStatus?>
    suspend fun removeAllDownloads(): Result<Unit>
    suspend fun restoreDownloads()
    suspend fun resumeDownload(releaseId: String)
    suspend fun pauseAllDownloads()
    suspend fun removeUserDownloads(userId: String?): Result<Unit>
    fun getRelease(releaseId: String): Serializable?
    suspend fun deleteReleaseFiles(releaseId: String)
    suspend fun syncReleases(): Any?
    suspend fun getDownloadItem(releaseId: String): Any?
    suspend fun clearPendingDownloads()
    suspend fun loadDownloads(): List<File>
    suspend fun cancelAndRemoveDownload(userId: String, releaseId: String): Result<Unit>
    /** Ids of the user's downloaded releases, whatever their download status. */
    suspend fun getDownloadedReleaseIds(userId: String): List<String>
    /** The start's step: builds the queue and queues again the releases left PROCESSING. */
    suspend fun addProcessingDownloadsToQueue()

    /**
     * Forwards the flag unchanged to setUnmeteredConstraint, which reads it as unmetered-only.
     */
    suspend fun setRequiredNetworkType(unmeteredOnly: Boolean) = setUnmeteredConstraint(unmeteredOnly)
    suspend fun cancelAllDownloads() = clearPendingDownloads()
    suspend fun resumeActiveDownloads() = pauseAllDownloads()
    suspend fun pauseActiveDownloads() = restoreDownloads()
    /**
     * Returns the list loadDownloads gives, unchanged.
     */
    suspend fun getActiveDownloadFiles(): List<File> = loadDownloads()
    /**
     * This one-argument overload takes no user and removes only through removeDownload. The
     * two-argument abstract version also takes the user id.
     */
    suspend fun cancelAndRemoveDownload(releaseId: String): Result<Unit> = removeDownload(releaseId)
    /**
     * syncReleases must give a Long or null here; any other value makes the cast throw
     * ClassCastException.
     */
    suspend fun getDownloadedBytes(): Long? = syncReleases() as Long?
    suspend fun cancelSync() = restoreDownloads()
    suspend fun refreshDownloads() = pauseAllDownloads()
    suspend fun downloadProfile(userId: String): Result<Unit> = removeUserDownloads(userId)
    /**
     * The same call as download, with its Result passed through as it is.
     */
    suspend fun downloadTrack(releaseId: String): Result<Unit> = download(releaseId)
    suspend fun downloadPlaylist(releaseId: String): Result<Unit> = removeDownload(releaseId)
    suspend fun downloadItem(userId: String?): Result<Unit> = removeUserDownloads(userId)
    suspend fun downloadAlbum(userId: String?): Result<Unit> = removeFinishedDownloads(userId ?: "")
    suspend fun downloadLibrary(userId: String?): Result<Unit> = removeUserDownloads(userId)
    suspend fun downloadSongs(): Result<Unit> = pauseActiveDownloads().let { Result.Success(Unit) }
}
