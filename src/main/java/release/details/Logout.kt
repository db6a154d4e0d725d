/*
 * Ends the session through sessionLogout, then has the router navigate to releaseNavigator's login
 * destination, all in the view model scope.
 */
package release.details

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2.Companion.runSuspend
import kotlinx.coroutines.launch

internal fun ReleaseDetailsViewModel.logout() {
    viewModelScope.launch {
        sessionLogout.logout()
        // Navigation happens only after sessionLogout.logout() has returned.
        runSuspend { router.navigate(releaseNavigator.loginDestination()) }
    }
}
