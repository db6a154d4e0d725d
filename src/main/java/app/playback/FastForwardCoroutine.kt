/*
 * Fast-forwards the controller by the session repository's current interval, taking only its first
 * emitted value and logging it.
 */
package app.playback

import app.dispatch.debug
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun BeatPlaybackController.fastForward() = coroutineScope {
	val seekInterval = sessionRepository.fastForwardInterval().first()
	debug { "Performing fast-forward by $seekInterval" }
	seekBy(seekInterval)
}
