/*
 * Runs one release download as a suspend function that reports failure as Result.Error instead of
 * throwing. It checks a Wi-Fi setting and the current user, stores the release's tracks, and has
 * PrepareQueueCoroutine build queue items. Then it either logs that the release is already
 * downloaded, or saves the items, passes each to the download queue handler and tracks a Download
 * action. Any throwable inside the try, cancellation included, becomes an error result and resets
 * the release status.
 */
package app.download

import app.action.UserAction
import app.catalog.DownloadStatus2
import app.dispatch.logDebug
import app.dispatch.logError
import app.dispatch.logInfo
import app.download.DownloadRepository.DownloadException
import app.error.AccountError
import app.error.SessionExpiredError
import common.result.Result
import common.result.getOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import app.error2.DataSourceError
import java.util.concurrent.CancellationException

internal class ReleaseDownloadCoroutine(
    private val controller: DownloadRepository,
    private val releaseIdArg: String,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        val releaseId = releaseIdArg
        // The Wi-Fi setting is read only when the resolver reports enabled; otherwise this check
        // is skipped.
        if (controller.connectivityStateResolver.isEnabled()) {
            // On a metered network with "download only on Wi-Fi" on, the call ends with the app's
            // Wi-Fi error before anything is logged, fetched or stored.
            val expired = controller.releaseStore.sessionStore.downloadOnlyOnWifi().value.first()
            // This return and the missing-user return below come before the try, so the status
            // reset at the end never runs for them.
            if (expired) return Result.Error(SessionExpiredError())
        }
        scope.logInfo(StartingDownloadLog(releaseId))
        // A null username ends the call with an AccountError before any database work.
        val username = controller.coroutineContextProvider.createNavigationState().first()
            ?: return Result.Error(AccountError(2, "User not found", null))
        val result: Result<Unit> = try {
            // The mapper wraps a failed lookup's DataSourceError in DownloadException, so the
            // catch can return that same error.
            val releaseInfo = controller.database.getRelease(releaseId)
                .getOrThrow(DownloadErrorMapper)
            controller.database.insertTracks(username, releaseId, releaseInfo)
            // Cancellation checkpoint: ensureActive throws CancellationException, which the catch
            // turns into a "Download was cancelled" error with the status reset.
            scope.coroutineContext.ensureActive()

            // May be null, and PrepareQueueCoroutine then treats the release as not an e-book.
            val releaseType = controller.downloadScheduler.dataStore.readReleaseType(releaseId)
            // coroutineScope waits for the preparation and anything it launches, then rethrows any
            // failure into this try.
            val queueItems = coroutineScope {
                PrepareQueueCoroutine(controller, username, releaseId, releaseType).invoke(this)
            }
            scope.coroutineContext.ensureActive()

            // When startDownload returns true, only the debug line is logged: no tracks are saved,
            // nothing is queued, no action is tracked, yet the result is Success.
            if (controller.database.startDownload(username, releaseId)) {
                scope.logDebug(AlreadyDownloadedLog)
            } else {
                controller.database.saveTracks(queueItems)
                for (item in queueItems) {
                    val url = item.url
                    val request = item.tag
                    // The handler is looked up again for each item; each URL and DownloadCallback
                    // tag goes in unchanged, in list order.
                    controller.downloaderQueueHandlerProvider.getDownloadQueueHandler().loadItem(url, request)
                }
                // Cancellation here comes after the items are queued, so the Download action is
                // skipped while the status is still reset.
                scope.coroutineContext.ensureActive()
                controller.eventTracker.track(UserAction.Download(releaseId))
            }
            Result.Success(Unit)
        } catch (e: Throwable) {
            scope.logError(e, message = FailedDownloadLog(releaseId))
            // For example, a throw from insertTracks becomes "Unable to get track url", while a
            // DownloadException from getOrThrow keeps its original error.
            val error = when (e) {
                is CancellationException -> DataSourceError("Download was cancelled", e)
                is DownloadException -> e.error
                else -> DataSourceError("Unable to get track url", e)
            }
            Result.Error(error)
        }

        // A failed download puts the release status back to processing
        if (result is Result.Error) {
            controller.database.trackDao.updateStatus(
                releaseId,
                username,
                DownloadStatus2.PROCESSING,
            )
        }
        return result
    }

    /**
     * The log text is built only when invoke is called, from the release id held at construction.
     */
    private class StartingDownloadLog(private val releaseId: String) : (() -> String) {
        override fun invoke(): String = "Initiating download for release $releaseId"
    }

    private object AlreadyDownloadedLog : (() -> String) {
        override fun invoke(): String = "Release is already downloaded, linking is successful"
    }

    private class FailedDownloadLog(private val releaseId: String) : (() -> String) {
        override fun invoke(): String = "Failed to download release $releaseId"
    }

    /**
     * Gives getOrThrow a DownloadException to throw, whose error field the catch above returns
     * unchanged.
     */
    private object DownloadErrorMapper : (DataSourceError) -> DownloadException {
        override fun invoke(error: DataSourceError): DownloadException {
            return DownloadException(error)
        }
    }
}
