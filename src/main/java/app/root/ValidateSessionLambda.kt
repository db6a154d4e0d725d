/*
 * Decides after recreation whether a forced logout is needed. It compares the current session
 * status with the status saved in SavedStateHandle and logs out only when the session was valid
 * before and is no longer valid now. The new status is then saved for the next run.
 */
package app.root

import androidx.lifecycle.viewModelScope
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ValidateSessionLambda(private val viewModel: RootViewModel) {
    private object ValidSessionLog : () -> String {
        override fun invoke(): String = "Session is OK"
    }

    private object InvalidSessionLog : () -> String {
        override fun invoke(): String = "Session is invalid, performing forced user logout"
    }

    suspend operator fun CoroutineScope.invoke() = with(viewModel) {
        val isSessionValid = sessionChecker.statusFlow().first()
        // This is null on the first run, because nothing has been saved yet, so a first run never
        // triggers a logout.
        val lastKnownSessionStatus = savedState.get<Boolean>("last_known_session_status")

        LogHelper.info(this@invoke) { "Current session status: $isSessionValid" }
        LogHelper.info(this@invoke) { "Last known session status: $lastKnownSessionStatus" }

        // For example, a saved `true` with a current `false` or `null` logs out, while a saved
        // `null` or `false` never does.
        if (isSessionValid != true && lastKnownSessionStatus == true) {
            LogHelper.warn(this@invoke, InvalidSessionLog)
            validationJob.get()?.cancel()

            // Launched in viewModelScope rather than the caller's scope, so `validateSession`
            // returns without waiting for the logout to finish.
            viewModelScope.launch(Dispatchers.IO) {
                performForcedLogoutSafely()
            }
        } else {
            LogHelper.info(this@invoke, ValidSessionLog)
        }

        // Saved on both branches, so after a forced logout the next call sees a non-true saved
        // status and does not log out again.
        savedState["last_known_session_status"] = isSessionValid
    }
}
