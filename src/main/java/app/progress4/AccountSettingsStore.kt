package app.progress4

import app.data.dao.RemoteDocumentSource
import app.mapping.AudiobookPositionMapper
import app.mapping.ReleaseProgressMapper
import app.playback.progress.LatestPlaybackProgress
import app.release.ReleaseLocalDataSource

/**
 * The user's listening positions as the player resumes from them: the newest track position (local
 * or remote) of a release, or of the release the user played last (table media_progress joined to track).
 */
class AccountSettingsStore(private val releases: ReleaseLocalDataSource) {

    private val progressDao: RemoteDocumentSource get() = releases.database.downloadDao

    /** The newest position of the release the user played last, or null. */
    suspend fun latestProgress(userId: String?): LatestPlaybackProgress? {
        val releaseId = userId?.let { releases.getLastPlayedReleaseId(it) } ?: return null
        return latestProgress(userId, releaseId)
    }

    /**
     * The user's newest position in [releaseId]: the later of this device's (local) and the
     * server's (remote) position, the local one on a tie; null when they have none.
     */
    suspend fun latestProgress(userId: String?, releaseId: String): LatestPlaybackProgress? {
        userId ?: return null
        val local = progressDao.copyRemoteDocument(userId, releaseId)?.let(ReleaseProgressMapper)
        val remote = progressDao.moveRemoteDocument(userId, releaseId)?.let(AudiobookPositionMapper)
        return if (compareValues(local?.positionChangedAt, remote?.positionChangedAt) < 0) remote else local
    }

    /** True when the user already has a position in the release (a book they started); null for a guest. */
    suspend fun isInCollection(userId: String?, releaseId: String): Boolean? =
        userId?.let { latestProgress(it, releaseId) != null }
}
