/*
 * Logs the user out through the view model's preferences, then runs an effect that navigates to
 * the login destination supplied by the analytics tracker.
 */
package player.toc

import app.base.BaseViewModel2.Companion.runSuspend

class LogoutCoroutine(
    private val viewModel: ReleaseTocViewModel,
) {

    internal suspend fun execute() {
        viewModel.preferences.logout()
        runSuspend(LogoutEffect(viewModel)::invoke)
    }

    internal class LogoutEffect(
        private val viewModel: ReleaseTocViewModel,
    ) {
        internal suspend fun invoke() {
            viewModel.router.navigate(viewModel.analyticsTracker.loginDestination())
        }
    }
}
