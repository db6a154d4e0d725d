package app.playback2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import app.action.EventTracker
import app.action.UserAction
import app.navigation2.ReleaseNavigationState
import app.playback.ReleasePlaybackRepository

internal class SetPlaybackSpeedUseCase(
  private val playbackRepository: ReleasePlaybackRepository,
  private val preferences: ReleaseNavigationState,
  private val eventTracker: EventTracker,
) {

  /**
   * Returns early, with no track preparation and no tracked event, when the speed is unchanged.
   */
  suspend fun setPlaybackSpeed(speed: Float) {
    // One navigation state feeds both the equality check and the track id.
    val navigationState = preferences.createNavigationState()

    // Nothing to do when the current speed already matches.
    navigationState
      .let(playbackRepository::observeReleaseState)
      .first()
      .takeIf { it == speed }
      ?.let { return }

    val id = navigationState.firstOrNull()

    playbackRepository.prepareTrack(
      trackId = id,
      speed = speed,
    )

    // Tracked only after prepareTrack returns, so a throwing call skips the event.
    eventTracker.track(UserAction.AdjustSpeed(speed))
  }
}
