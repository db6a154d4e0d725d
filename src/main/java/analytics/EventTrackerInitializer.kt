package analytics

import app.catalog.PlaybackStates
import app.catalog.UserTrackingId
import app.config.ConfigLoader
import app.navigation2.SessionNavigationHolder
import app.playback.ReleasePlaybackRepository
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import app.release.ReleaseRepositoryImpl
import app.userprofile.BeatActorRepository
import app.userprofile.ProfileLocalDataSource
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import series.SeriesRepository

class EventTrackerInitializer(
    private val eventTracker: ReleaseRepositoryImpl,
    private val config: ReleasePlaybackRepository,
    private val playbackController: PlaybackController,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val logger: SeriesRepository,
    private val userIdProvider: SessionNavigationHolder,
    private val userRepository: BeatActorRepository,
    private val settingsStore: ProfileLocalDataSource,
    private val eventQueue: EventQueue,
    configLoader: ConfigLoader
) {
    private val eventProperties = mutableMapOf(
        "amplitude" to configLoader.getStringValue("analytics.amplitude.apiKey")
    )

    suspend fun initialize(): Any? {
        // No current item is returned while playback is in a resettable state.
        if (playbackStateDispatcher.observePlaybackState().first().state in PlaybackStates.resettableStates
        ) return null
        return playbackStateDispatcher.observeCurrentItem().first()
    }

    suspend fun resolveOwner(entityId: String?): String? {
        val accountProfile = entityId?.let {
            settingsStore.profileDao.observeProfile(it)
        } ?: flowOf(null)

        val profile = accountProfile.first()
        // The profile's master user reports "owner"; any other profile reports its own
        // profileType.
        return if (entityId == profile?.masterUserId)
            "owner" else
            profile?.profileType
    }

    /**
     * A non-success result, or a payload that is not a UserTrackingId, yields null.
     */
    suspend fun resolveUserName(): String? =
        userIdProvider.getAuthTokenFlow().first()
            .let { userRepository.getTrackingId(it) }
            .let { (it as? Result.Success<*>)?.data as UserTrackingId? }
            ?.value
}
