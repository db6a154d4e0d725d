/*
 * Logs each change of session status and saves it in saved state; distinctUntilChanged drops
 * consecutive equal values.
 */
package app.root

import app.dispatch.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun RootViewModel.observeSessionStatus(scope: CoroutineScope) {
    sessionChecker.sessionStatus().distinctUntilChanged()
        .collect {
            scope.log(SessionStatusLog(it))
            savedState.set("last_known_session_status", it)
        }
}
