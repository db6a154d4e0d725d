package app.release

import app.data.dao.TaskRepository
import app.dispatch.JsonSerializerUtils
import app.entity.TrackProgressRecord
import kotlinx.coroutines.flow.Flow

/** The track DAO of the release database (the release's tracks with the user's positions). */
val ReleaseLocalDataSource.taskRepository: TaskRepository get() = database.releaseGenreDao

/**
 * The tracks of [releaseId] with [userId]'s positions ([TaskRepository.observeTask]); for a guest
 * (null) no position row matches, so every track comes without progress.
 */
@Suppress("UNCHECKED_CAST")
fun TaskRepository.observeTracksWithPlaybackProgress(userId: String?, releaseId: String): Flow<List<TrackProgressRecord>> =
    observeTask(userId.orEmpty(), releaseId) as Flow<List<TrackProgressRecord>>

/** The release's progress over these tracks ([computePlaybackProgress]). */
fun List<TrackProgressRecord>.computePlaybackProgress(): ReleasePlaybackProgress? = computePlaybackProgress(this)

/** The e-book's reading ratio over these tracks ([JsonSerializerUtils.pickTrackFloat]). */
fun List<TrackProgressRecord>.pickTrackFloat(): ReleaseReaderProgress? = JsonSerializerUtils.pickTrackFloat(this)
