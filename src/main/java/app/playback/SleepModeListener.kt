/*
 * Implements the sleep-timer controller by passing timer state to a SleepModeHandler and launching
 * one countdown coroutine from it. Starting a timer first clears any earlier timer and its job,
 * then counts down from the requested seconds. Each tick goes through the handler, and when the
 * countdown ends it pauses playback and clears the timer.
 */
package app.playback

import app.playback.progress.SleepModeController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import time.TimeUnits

internal class SleepModeListener(
    private val sleepModeHandler: SleepModeHandler
) : SleepModeController {

    override fun activateTimer(seconds: Int) {
        val sleepMillis = TimeUnits.secondsToMillis(seconds)
        sleepModeHandler.run {
            // Both the old timer state and its job are cleared before launching, so a new timer
            // replaces an earlier one rather than running alongside it.
            cancelSleepTimer()
            sleepJob?.cancel()
            sleepJob = launch {
                @Suppress("UNCHECKED_CAST")
                SleepCountdownCoroutine(
                    initialMs = sleepMillis,
                    tick = SleepModeTimerLambda(this@run, null) as suspend (Long) -> Unit,
                    onFinish = {
                        playbackController.pausePlayback()
                        cancelSleepTimer()
                    }
                ).run()
            }
        }
    }

    override fun sleepRemaining(): StateFlow<Int?> = sleepModeHandler.sleepRemaining
    override fun cancelSleepTimer() = sleepModeHandler.cancelSleepTimer()
    override fun sleepActiveFlow(): Flow<Boolean> = sleepModeHandler.sleepActiveFlow
}
