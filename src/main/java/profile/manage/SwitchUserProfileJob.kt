/*
 * Runs one profile switch for ManageProfilesViewModel and routes on the outcome. A missing
 * deferred or result goes home. A success goes home from ROOT or LOGIN, or closes the
 * sub-navigation from SETTINGS. An error is passed to the view model's handleError.
 */
package profile.manage

import app.base.BaseViewModel2
import common.result.Result
import manage.ManageProfileEntryPoint as EntryPoint

class SwitchUserProfileJob(
    private val viewModel: ManageProfilesViewModel,
    private val profileId: String
) {

    suspend fun run() {
        val deferred = viewModel.userProfileSwitchHandler.switchUserProfileAsync(profileId)
        // The safe call makes result null when switchUserProfileAsync returns no deferred, which
        // falls to the first branch.
        when (val result = deferred?.await()) {
            null -> BaseViewModel2.runSuspend { viewModel.navigateToHome() }
            is Result.Success<*> -> {
                when (viewModel.entryPoint) {
                    EntryPoint.ROOT ->
                        BaseViewModel2.runSuspend { viewModel.navigateToHome() }
                    EntryPoint.LOGIN ->
                        BaseViewModel2.runSuspend { viewModel.navigateToHome() }
                    EntryPoint.SETTINGS ->
                        BaseViewModel2.runSuspend { viewModel.router.closeSubNav() }
                }
            }
            is Result.Error -> {
                viewModel.handleError(result.error)
            }
        }
    }
}
