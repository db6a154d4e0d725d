package app.playback.progress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The sleep timer: counts down and pauses playback when it reaches zero
 * (app.playback.SleepModeListener).
 */
interface SleepModeController {

    fun startSleepTimer(sleepMinutes: Int)

    /** Remaining seconds of the running timer, null when none runs. */
    fun sleepRemaining(): StateFlow<Int?>

    fun cancelSleepTimer()

    fun sleepActiveFlow(): Flow<Boolean>
}
