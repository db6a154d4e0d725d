/*
 * Exposes the sleep timer's countdown as LiveData, plus a derived active flag, and makes
 * repository and timerStore public for the dialog.
 */
package app.ui.hilt

import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.action.EventTracker
import app.playback2.SleepModeHolder
import app.playback2.SleepModeProvider
import app.playback2.SleepModeTracker
import app.base.BaseViewModel2 as BaseViewModel
import app.playback.progress.SleepModeController
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SleepTimerViewModel @Inject constructor(
    sleepModeProvider: SleepModeProvider,
    val repository: SleepModeHolder,
    val timerStore: SleepModeTracker,
    eventTracker: EventTracker,
) : BaseViewModel(eventTracker) {

    /**
     * The flow is collected on Dispatchers.IO; the cast throws unless the provider's controller is
     * a SleepModeController.
     */
    val remainingSeconds = (sleepModeProvider.sleepModeController as SleepModeController)
        .remainingSeconds
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
    /**
     * Duplicates are dropped, so observers fire only when a timer starts or ends, not on every
     * tick.
     */
    val isActive = remainingSeconds.map { it != null }.distinctUntilChanged()
}
