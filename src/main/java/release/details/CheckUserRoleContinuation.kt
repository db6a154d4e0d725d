package release.details

import app.livedata.postUnit

/**
 * Runs block only when a user is signed in (a guest has no user id); otherwise posts playEvent.
 */
internal suspend fun ReleaseDetailsViewModel.checkUserRoleAndExecute(block: suspend () -> Unit) {
    if (currentUserId() != null)
        block()
    else
        playEvent.postUnit()
}
