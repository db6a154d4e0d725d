/*
 * Logs the user out, then navigates to the account destination; navigation starts only after
 * logout returns.
 */
package app.mybooks

import app.base.BaseViewModel2.Companion.runSuspend
import app.screen.DestinationFactory

internal class NavigateToLoginRoutine(private val viewModel: MyBooksExpandedViewModel) {

    suspend operator fun invoke() {
        viewModel.logoutCoordinator.logout()
        runSuspend {
            viewModel.router.navigateTo(
                DestinationFactory.accountDestination()
            )
        }
    }
}
