package app.playback

import app.catalog.Track
import app.mapping.AccessFactory
import app.playback.progress.PlaybackRepository
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.session.BrowseFlowSource
import common.result.Result
import common.result.Result.Error
import common.result.Result.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

class ReleasePlaybackRepository(
    private val dataSource: SessionRepository,
    private val downloader: ReleaseLocalDataSource,
    private val accessChecker: ReleaseRepository
) : PlaybackRepository {

    override suspend fun prepareTrack(trackId: String, position: Float) {
        withContext(dataSource.executor) { SetPlaybackSpeedAction(dataSource, trackId, position)() }
    }

    /**
     * Loads releases' tracks from online and saves them to local storage.
     * @param id release ID
     * @return Success with resources or Error when retrieving was not possible
     */
    suspend fun loadOnlineResources(id: String): Result<List<Track>> {
        // A failed sync is returned unchanged and nothing is saved locally.
        return when (val result = accessChecker.fetchRelease(id, true)) {
            is Success -> {
                // The release must be saved first, because the resources below are read back from
                // the local track table, not from the sync result.
                downloader.saveRelease(result.data)
                val resources = downloader.fetchReleaseTracks(id).map(AccessFactory.trackMapper)
                Success(resources)
            }
            is Error -> result
        }
    }

    /**
     * Load local tracks when available, when not, load and store online.
     *
     * @param id release ID
     * @return Success with resources or Error when retrieving was not possible
     */
    suspend fun provideResources(id: String): Result<List<Track>> {
        // Purchased releases are served from local storage with no network call. All others are
        // synced and stored first.
        return if (downloader.hasPurchased(id)) {
            val resources = downloader.fetchReleaseTracks(id).map(AccessFactory.trackMapper)
            Success(resources)
        } else {
            loadOnlineResources(id)
        }
    }

    /**
     * flatMapLatest cancels observing the previous source value when a new one arrives.
     */
    fun observeReleaseState(source: BrowseFlowSource) =
        source.flatMapLatest { dataSource.observeTrackStatus(it) }

    fun progressFlow(): Flow<Int> = dataSource.queueHandler.state().progress
}
