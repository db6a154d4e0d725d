package app.download

import androidx.room.CoroutinesRoom
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.data.dao.ContentDao
import app.entity.DownloadItemStatusRecord
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.db.BeatDatabase

/**
 * The download table (one row a track, user and release) as the download repository reads it:
 * download states of a release or a track, and the users who hold a finished download.
 */
class DownloadLocalDataSource(private val db: BeatDatabase) {

    val dao: ContentDao = db.contentDao()

    /**
     * The release's download state for the user [userIdFlow] names: null while nobody is signed in,
     * NONE with no rows, else the state all its tracks together are in.
     */
    fun observeReleaseStatus(userIdFlow: Flow<*>, releaseId: String): Flow<DownloadStatus?> =
        userIdFlow.flatMapLatest { userId ->
            if (userId == null) {
                flowOf(null)
            } else {
                dao.observeBannerGroups(releaseId, userId as String).map { rows ->
                    val states = (rows as List<*>).map { DownloadStatus.valueOf((it as DownloadItemStatusRecord).status.name) }
                    DownloadStatus.valueOf(AccessFactory.overallDownloadStatusMapper.transform(states).name)
                }
            }
        }.distinctUntilChanged()

    /** The download state of the track of [releaseId] (any user's row); null while it has none. */
    fun observeTrackStatus(trackId: String, releaseId: String): Flow<DownloadStatus?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("download")) {
            db.query("SELECT status FROM download WHERE track_id = ? AND release_id = ? LIMIT 1", arrayOf(trackId, releaseId))
                .use { if (it.moveToFirst()) DownloadStatus.valueOf(it.getString(0)) else null }
        }.distinctUntilChanged()

    /** The users whose every track of the release is in [status]. */
    suspend fun UpdateTracksAction(releaseId: String, status: DownloadStatus2): List<String> =
        (dao.saveEntityImage(releaseId, status) as List<*>).map { it as String }

    /**
     * Gives [userId] the release's finished download of another user: their completed rows are
     * copied for [userId] (the files on disk are shared).
     */
    suspend fun UpdateTracksByRelId(releaseId: String, userId: String) {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR IGNORE INTO download (release_id, track_id, user_id, url, target_file_path, status, failure_reason, download_attempt, added_at) " +
                "SELECT release_id, track_id, ?, url, target_file_path, status, failure_reason, download_attempt, added_at FROM download " +
                "WHERE release_id = ? AND status = ? AND user_id = (SELECT user_id FROM download WHERE release_id = ? AND status = ? AND user_id != ? LIMIT 1)",
            arrayOf(userId, releaseId, DownloadStatus2.COMPLETED.name, releaseId, DownloadStatus2.COMPLETED.name, userId)
        )
    }
}
