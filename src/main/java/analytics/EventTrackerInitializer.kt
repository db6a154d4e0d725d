/*
 * Gathers values an event tracker needs at startup: analytics keys read from configuration, the
 * current playback progress, a profile's role relative to its master user, and a tracking id for
 * the signed-in user. Each suspend method takes only the first value of the flow it reads, so it
 * returns a snapshot and does not follow later changes. The API key and server URL are read once,
 * when the object is built; the other sources are read only when their method is called.
 */
package analytics

import app.catalog.ActivePlaybackProgress
import app.catalog.PlaybackStates
import app.catalog.UserTrackingId
import app.config.ConfigLoader
import app.config.ConfigLoader.Companion.getStringProperty
import app.entity.UserProfileEntity
import app.navigation2.SessionNavigationHolder
import app.playback.SessionRepository
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import app.release.ReleaseRepositoryImpl
import app.userprofile.ProfileLocalDataSource
import app.userprofile.UserTrackingRepository
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import series.SeriesRepository

class EventTrackerInitializer(
    val eventTracker: ReleaseRepositoryImpl,
    val config: SessionRepository,
    val playbackController: PlaybackController,
    val playbackStateDispatcher: PlaybackStateDispatcher,
    val logger: SeriesRepository,
    val userIdProvider: SessionNavigationHolder,
    val userRepository: UserTrackingRepository,
    val settingsStore: ProfileLocalDataSource,
    val eventQueue: EventQueue,
    configLoader: ConfigLoader
) {
    /**
     * Keyed by property name; the server URL entry is added in init, so both entries are present
     * once construction finishes.
     */
    val eventProperties = mutableMapOf(
        "amplitude" to configLoader.getStringProperty("analytics.amplitude.apiKey")
    )

    init {
        eventProperties["amplitude.serverUrl"] = configLoader.getStringProperty("analytics.amplitude.serverUrl")
    }

    suspend fun initialize(): ActivePlaybackProgress? {
        // No progress is returned while playback is in a resettable state.
        if (playbackStateDispatcher.observePlaybackState().first().state in PlaybackStates.resettableStates
        ) return null
        // Otherwise waits for the first emitted progress; first() throws NoSuchElementException if
        // the flow completes without emitting.
        return playbackStateDispatcher.progressState().first()
    }

    /**
     * Returns "owner" when the given id equals the loaded profile's masterUserId, otherwise that
     * profile's profileType, or null when no profile is found for the id.
     */
    suspend fun resolveOwner(entityId: String?): String? {
        val accountProfile = entityId?.let {
            @Suppress("UNCHECKED_CAST")
            (settingsStore.userProfileDao.observeGroup(it) as Flow<UserProfileEntity?>)
        } ?: flowOf(null)

        val profile = accountProfile.first()
        return if (entityId == profile?.masterUserId)
            "owner" else
            profile?.profileType
    }

    /**
     * Reads the first navigation state and asks the tracking repository for an id; only a
     * Result.Success yields a value, and any other result gives null.
     */
    suspend fun resolveUserName(): String? =
        userIdProvider.createNavigationState().first()
            .let { userRepository.fetchTrackingId(it) }
            .let { (it as? Result.Success<*>)?.data as UserTrackingId? }
            ?.value
}
