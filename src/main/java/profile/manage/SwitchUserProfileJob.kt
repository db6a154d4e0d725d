package profile.manage

import common.result.Result

class SwitchUserProfileJob(
    private val viewModel: ManageProfilesViewModel,
    private val profileId: String
) {

    suspend fun run() {
        val deferred = viewModel.userProfileSwitchHandler.switchUserProfileAsync(profileId = profileId)
        // A null deferred is treated like success from outside: the user is sent home.
        when (val result = deferred?.await()) {
            null -> viewModel.runSafely { viewModel.navigateToHome() }
            is Result.Success -> {
                when (viewModel.entryPoint) {
                    EntryPoint.INTERNAL ->
                        viewModel.runSafely { viewModel.navigateToHome() }
                    EntryPoint.EXTERNAL ->
                        viewModel.runSafely { viewModel.navigateToHome() }
                    // Only the settings entry point closes the sub-navigation instead of going
                    // home.
                    EntryPoint.SETTINGS ->
                        viewModel.runSafely { viewModel.router.dismissSubNav() }
                }
            }
            is Result.Error -> {
                viewModel.handleError(result.error)
            }
        }
    }
}
