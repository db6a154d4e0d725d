package app.playback.progress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The sleep timer: counts down and pauses playback when it reaches zero
 * (app.playback.SleepModeListener).
 */
interface SleepModeController {

    /**
     * Starts (or restarts) the countdown for [seconds]. The sleep dialog's presets and picker count
     * seconds, like [remainingSeconds] that it shows.
     */
    fun activateTimer(seconds: Int)

    /** Remaining seconds of the running timer, null when none runs. */
    fun sleepRemaining(): StateFlow<Int?>

    val remainingSeconds: Flow<Int?> get() = sleepRemaining()

    fun cancelSleepTimer()

    fun cancel() = cancelSleepTimer()

    fun reset() = cancelSleepTimer()

    fun sleepActiveFlow(): Flow<Boolean>
}
