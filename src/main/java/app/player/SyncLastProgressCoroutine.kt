/*
 * Checks whether sync is enabled and syncs the last progresses only when that check succeeds with
 * true. A successful false does nothing.
 */
package app.player

import app.dispatch.LogHelper
import common.result.Result
import kotlinx.coroutines.CoroutineScope

internal class SyncLastProgressCoroutine(
    private val viewModel: PlayerViewModel2,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        val result = viewModel.syncEnabledHolder.fetchSyncEnabled()
        // sync last progresses only when the check succeeded with true
        if (result is Result.Success && result.value) {
            viewModel.syncProgressHolder.syncLastProgress()
        }
        // A failed check is logged through the given scope with the error's cause, using the
        // message object below.
        if (result is Result.Error) {
            LogHelper.errorWithThrowable(
                scope,
                result.error.cause,
                message = SyncLastProgressErrorMessage
            )
        }
    }

    object SyncLastProgressErrorMessage : () -> String {
        override fun invoke() = "Unable to fetch last progresses"
    }
}
