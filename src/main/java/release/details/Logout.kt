package release.details

import androidx.lifecycle.viewModelScope
import app.coroutines.runSuspend
import kotlinx.coroutines.launch

fun ReleaseDetailsViewModel.logout() {
    viewModelScope.launch {
        playbackRepository.logout()
        // Navigation happens only after playbackRepository.logout() has returned.
        runSuspend { router.navigate(releaseNavigator.destination()) }
    }
}
