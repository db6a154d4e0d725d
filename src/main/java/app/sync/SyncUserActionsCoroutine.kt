/*
 * Runs one user actions sync pass. It takes the first connectivity state, and if that is not
 * CONNECTED_ACTIVE, it only resets the sync timer and returns. Otherwise it cancels the timer,
 * refreshes all data for userId through the repository and then starts the timer again. Each timer
 * call runs on Dispatchers.Main, while the refresh runs in the caller's context.
 */
package app.sync

import app.catalog.ConnectionState
import app.dispatch.verbose
import app.mapping.ConnectionStateMapper
import connectivity.ConnectivityStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SyncUserActionsCoroutine(
    syncRepository: SyncRepository,
    userId: String
) {

    private val state = syncRepository
    private val userId = userId

    suspend operator fun invoke(scope: CoroutineScope) {
        // first() suspends until the flow emits once, so connectivity is checked only once per
        // pass.
        val clientState = ConnectivityStateFlow(
            state.settings
                .connectivityDispatcher
                .states(),
            ConnectionStateMapper
        ).first()

        if (clientState != ConnectionState.CONNECTED_ACTIVE) {
            scope.verbose(SkipNoConnectionMessage)
            state.verbose(ResetSyncTimerMessage)
            withContext(Dispatchers.Main) { state.resetTimer() }
            return
        }

        state.verbose(CancelSyncTimerLog)
        // The timer stays cancelled for the whole refresh and restarts only if refreshAll returns
        // normally, so an exception leaves it cancelled.
        withContext(Dispatchers.Main) { state.cancelTimer() }

        state.refreshAll(userId)

        state.verbose(StartSyncTimerMessage)
        withContext(Dispatchers.Main) { state.startTimer() }
    }
}

object SkipNoConnectionMessage : () -> Any {
    override fun invoke(): Any = "Skipping user actions sync, there is no active internet connection"
}

object CancelSyncTimerLog : () -> Any {
    override fun invoke(): Any = "Cancelling user actions synchronization timer"
}
