/*
 * Reads the current rewind amount once from the session repository, logs it, and seeks backward by
 * that amount.
 */
package app.playback

import app.dispatch.LogHelper
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class RewindAction(
    private val controller: BeatPlaybackController
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(p1: CoroutineScope): Result<Unit> {
        // first() suspends until the flow emits, then stops collecting.
        val amount = controller.sessionRepository.rewindAmount().first()
        LogHelper.debug(p1, RewindLog(amount))
        // The amount is negated so that seekBy moves backward; for example, an amount of 10
        // becomes seekBy(-10).
        return controller.seekBy(-amount)
    }

    private class RewindLog(private val amount: Int) : () -> String {
        override fun invoke() = "Performing rewind by $amount"
    }
}
