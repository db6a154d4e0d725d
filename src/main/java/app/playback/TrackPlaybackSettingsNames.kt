package app.playback

import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.first

/**
 * TrackPlaybackSettingsAction's names: its PlaybackController is BeatPlaybackController (the continuations'
 * name for it), which is also its session manager and session controller; its settings repository is the
 * player's settings store ([SessionRepository], where the seek-increment dialog's pick and the speed are kept).
 */
typealias PlaybackController = BeatPlaybackController

val BeatPlaybackController.settingsPreferencesRepository: SessionRepository get() = sessionRepository

val BeatPlaybackController.sessionManager: BeatPlaybackController get() = this

val BeatPlaybackController.sessionController: BeatPlaybackController get() = this

/** The seek increment in seconds. */
fun SessionRepository.observeSeekIncrement() = fastForwardInterval()

fun SessionRepository.observeSpeed(userId: String?) = observeTrackStatus(userId)

/** The signed-in user's id, null while none is. */
suspend fun SessionNavigationHolder.currentUserId(): String? = createNavigationState().first()
