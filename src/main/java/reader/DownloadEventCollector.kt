package reader

import app.dispatch.LogHelper
import app.download.DownloadController
import app.error.SessionExpiredError
import app.livedata.postUnit
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * A simple collector for download events that performs actual file download within a specific scope.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class DownloadEventCollector(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the download event collector to submit download request and handle events.
     *
     * @param scope The scope used for logging error events.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException when downloadController is any other type.
        val result = (viewModel.networkStatus.downloadController as DownloadController)
            .download(viewModel.releaseId)

        // A successful result needs no handling; only errors branch below.
        if (result is Result.Error) {
            val error = result.error
            when {
                // Checked first, so a cancelled download is only logged and never reaches
                // handleError.
                error.cause is CancellationException -> {
                    LogHelper.warn(scope, DownloadInterruptedMessage)
                }
                // Session expiry is logged and turned into meteredWarning rather than handled as a
                // general error.
                error is SessionExpiredError -> {
                    LogHelper.warn(scope, DownloadRejectedMessage)
                    viewModel.meteredWarning.postUnit()
                }
                else -> viewModel.handleError(error)
            }
        }
    }
}
