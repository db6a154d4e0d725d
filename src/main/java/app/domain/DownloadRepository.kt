package app.domain

import app.catalog.DownloadStatus2
import java.io.File

/** The stored track downloads as the download queue works on them (app.download.DownloadRepository2). */
interface DownloadRepository {
    /** Moves the user's downloads in one of [statuses] to [status]. */
    suspend fun updateStates(userId: String?, statuses: Array<DownloadStatus2>, status: DownloadStatus2)

    /** The target files of the user's downloads in progress. */
    suspend fun getFiles(releaseId: String?): List<File?>

    /** Ids of the user's releases whose every track is downloaded. */
    suspend fun getPendingIds(releaseId: String?): List<String>

    /** Bytes on disk of the user's downloaded releases, or null when it cannot be measured. */
    suspend fun getTotalSize(releaseId: String): Long?
}
