/*
 * Saves a new playback speed for the id from the navigation state and tracks an AdjustSpeed event.
 * If the first value from observeSpeed already equals the request exactly, it returns before doing
 * either.
 */
package app.playback2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder

class SetPlaybackSpeedUseCase(
  private val playbackRepository: PlayerRepository,
  private val preferences: SessionNavigationHolder,
  private val eventTracker: EventTracker,
) {

  suspend fun setPlaybackSpeed(speed: Float) {
    val navigationState = preferences.createNavigationState()

    // Nothing to do when the current speed already matches.
    navigationState
      .let(playbackRepository::observeSpeed)
      .first()
      .takeIf { it == speed }
      ?.let { return }

    // firstOrNull gives null when the navigation flow ends without emitting, and that null is
    // passed on as userId.
    val id = navigationState.firstOrNull()

    playbackRepository.saveSpeed(
      userId = id,
      speed = speed,
    )

    eventTracker.track(UserAction.AdjustSpeed(speed))
  }
}
