/*
 * Starts a download for the view model's release; on failure a cancellation cause is only logged,
 * a session-expired error also posts the cancel event, and other errors go to handleError.
 */
package app.player

import app.dispatch.LogHelper
import app.error.SessionExpiredError
import app.livedata.postUnit
import common.result.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import no.rensavo.presentation.player.PlayerViewModel

class PlayerDownloadCoroutine(
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke(executor: CoroutineScope) {
        // With no release id, nothing is started and nothing is reported.
        val releaseId = viewModel.fetchReleaseId() ?: return
        val result = viewModel.downloadController.repository.startDownload(releaseId)
        if (result is Result.Error) {
            val error = result.error
            // This is checked before the session test, so an error whose cause is a cancellation
            // is only logged, even if it is also a SessionExpiredError.
            if (error.cause is CancellationException) {
                LogHelper.warn(executor, DownloadInterruptedMessage)
            } else if (error is SessionExpiredError) {
                LogHelper.warn(executor, MeteredNetworkRejectedMessage)
                viewModel.cancelEvent.postUnit()
            } else {
                viewModel.handleError(error)
            }
        }
    }

    companion object {
        object DownloadInterruptedMessage : () -> String {
            override fun invoke() = "Download was interrupted by user"
        }

        object MeteredNetworkRejectedMessage : () -> String {
            override fun invoke() = "Download was rejected due to metered network violation"
        }
    }
}
