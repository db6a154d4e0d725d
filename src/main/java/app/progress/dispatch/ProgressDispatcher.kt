/*
 * Works through pending progress records: for each one it asks the client for a name, loads the
 * matching record from the store, and asks the client to create a session for it. Each result is
 * written back to the store's playback state, with the payload id on Ready and null on Failed. The
 * loop ends when no name or no record is found, or when a record is Skipped. The outcome tells the
 * caller to finish or retry, and cancellation is rethrown so the coroutine can stop.
 */
package app.progress.dispatch

import app.bridge.ServiceBridge
import app.dispatch.LogHelper
import app.playback2.PlaybackStateUseCase
import app.progress.dispatch.logs.PendingDispatchLog
import app.progress.dispatch.outcome.DispatchOutcome
import app.progress.dispatch.pending.PendingDispatch
import app.progress.dispatch.pending.PendingDispatchResult
import kotlin.coroutines.cancellation.CancellationException

internal class ProgressDispatcher(
    val store: PlaybackStateUseCase,
    val client: ServiceBridge,
) {
    /**
     * COMPLETE only when every pending record was handled; a Skipped result or any throwable other
     * than cancellation gives RETRY.
     */
    suspend fun dispatchPendingProgresses(): DispatchOutcome {
        return try {
            if (processPendingProgresses()) {
                LogHelper.info(this, DispatchCompleteLog)
                DispatchOutcome.COMPLETE
            } else {
                LogHelper.info(this, DispatchRetryLog)
                DispatchOutcome.RETRY
            }
        } catch (e: CancellationException) {
            // Rethrown before the general catch so that cancellation is not turned into RETRY.
            throw e
        } catch (e: Throwable) {
            LogHelper.errorWithThrowable(this, e, null, PendingDispatchErrorLog)
            DispatchOutcome.RETRY
        }
    }

    private suspend fun dispatchProgress(dispatch: PendingDispatch): Boolean {
        val progress = dispatch.progress
        // Returns whether the loop may go on: Ready and Failed both count as handled, and only
        // Skipped stops the run.
        return when (val result = client.createSession(progress, dispatch.sessionId)) {
            is PendingDispatchResult.Ready -> {
                LogHelper.verbose(this, DispatchSuccessLog)
                val payloadId = result.payload.id
                store.updatePlaybackState(
                    progress.entityId,
                    progress.entityType,
                    dispatch.sessionId,
                    payloadId
                )
                true
            }

            PendingDispatchResult.Skipped -> {
                LogHelper.warn(this, RetryRequestedLog)
                false
            }

            is PendingDispatchResult.Failed -> {
                LogHelper.error(this, ProgressDispatchErrorLog(dispatch))
                // A Failed record still has its playback state written, with null as the payload
                // id, and returns true, so the loop moves on to the next record instead of
                // retrying this one.
                store.updatePlaybackState(
                    progress.entityId,
                    progress.entityType,
                    dispatch.sessionId,
                    null
                )
                true
            }
        }
    }

    // Dispatches pending records one by one until none are left or one is not accepted.
    private suspend fun processPendingProgresses(): Boolean {
        while (true) {
            // Stops the loop, which gives COMPLETE, when getName returns null or when loadState
            // finds no record for that name.
            val pending = client.getName()?.let { store.loadState(it) } ?: break
            LogHelper.verbose(this, PendingDispatchLog(pending, 1))
            val success = dispatchProgress(pending)
            if (!success) {
                LogHelper.error(this, UnsuccessfulDispatchLog)
                return false
            }
        }
        return true
    }
}
