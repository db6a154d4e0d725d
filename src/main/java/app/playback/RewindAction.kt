package app.playback

import app.dispatch.LogHelper
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class RewindAction(
    private val controller: PlaybackController3
) : suspend CoroutineScope.() -> Result<Unit, DispatchError> {
    override suspend fun invoke(p1: CoroutineScope): Result<Unit, DispatchError> {
        // first() suspends until the setting emits, then takes that single value and stops
        // collecting.
        val amount = controller.sessionRepository.rewindAmount().first()
        LogHelper.debug(p1, RewindLog(amount))
        // The amount is negated before use, so a setting of 10 is passed as -10.
        return controller.rampVolume(-amount)
    }

    private class RewindLog(private val amount: Int) : () -> String {
        override fun invoke() = "Performing rewind by $amount"
    }
}
