package release.details

import app.livedata.postUnit
import kotlinx.coroutines.flow.first

/**
 * Runs block only when a credential is present; otherwise posts playEvent.
 */
internal suspend fun ReleaseDetailsViewModel.checkUserRoleAndExecute(block: suspend () -> Unit) {
    if (remoteDataSource.hasCredential.first())
        block()
    else
        playEvent.postUnit()
}
