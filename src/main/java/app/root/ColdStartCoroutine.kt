/*
 * Reads the first session status and stores it in saved state. If privateValid passes, it goes to
 * profile management; otherwise it runs openRootScreen through runInPrivateProperty.
 */
package app.root

import app.viewmodel.runInPrivateProperty
import app.viewmodel.withMainContext
import kotlinx.coroutines.flow.first

suspend fun RootViewModel.coldStart() {
    val currentSession = sessionChecker.sessionStatus().first()
    savedState.set("last_known_session_status", currentSession)
    val isSessionValid = privateValid()
    if (isSessionValid) {
        withMainContext {
            navigateToManageProfiles()
        }
    } else {
        runInPrivateProperty(validationJob) {
            openRootScreen()
        }
    }
}
