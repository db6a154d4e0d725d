package app.login

import app.auth3.PartnerLoginContext
import app.screen.OpenIdScreen
import app.screen.RouteDestination
import common.result.Result

/**
 * Fetches the partner login context and, on success, opens the OAuth callback screen.
 * Errors are passed to the view model. [LoginViewModel.isLoading] is true while this runs.
 */
class LoginWithPartnerIdContinuation(private val viewmodel: LoginViewModel) {
    suspend operator fun invoke() {
        val isLoading = viewmodel.isLoading
        try {
            // postValue is applied later on the main thread, so if this finishes first, observers
            // may only ever see false.
            isLoading.postValue(true)
            val result = viewmodel.loginRepository.getAuthState()
            if (result is Result.Success) {
                val data = result.data
                viewmodel.runBlock { openCallback(data) }
            }

            if (result is Result.Error) {
                viewmodel.handleError(result.error)
            }
        } finally {
            // Runs even when getAuthState throws or the coroutine is cancelled, so the loading
            // flag is always cleared.
            isLoading.postValue(false)
        }
    }

    private suspend fun openCallback(data: PartnerLoginContext) {
        viewmodel.router.navigate(RouteDestination(screen = OpenIdScreen(data.url, data.handle, "/v2/oauth2/callback/completed")))
    }
}
