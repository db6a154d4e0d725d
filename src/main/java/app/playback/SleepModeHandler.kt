/*
 * Holds sleep-timer state: the remaining value as a state flow, the running job, and a derived
 * flag telling whether a timer is active.
 */
package app.playback

import app.playback.progress.PlaybackController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext

class SleepModeHandler(val playbackController: PlaybackController) : CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Default
    @JvmField
    val sleepRemaining = MutableStateFlow<Int?>(null)
    var sleepJob: Job? = null
    val sleepActiveFlow = sleepRemaining.map { it != null }

    /**
     * Clears the remaining value before cancelling, so sleepActiveFlow reports inactive; with no
     * timer running it only resets the value to null.
     */
    fun cancelSleepTimer() {
        sleepRemaining.value = null
        sleepJob?.cancel()
        sleepJob = null
    }
}
