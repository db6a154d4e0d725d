package app.mybooks

import app.coroutines.runSuspend
import app.screen.DestinationFactory

class NavigateToLoginRoutine(private val viewModel: MyBooksExpandedViewModel) {

    suspend operator fun invoke() {
        // The session check finishes before navigating; if it throws, no navigation happens.
        viewModel.bookRepository.checkSession()
        runSuspend {
            viewModel.router3.navigate(
                DestinationFactory.defaultDestination()
            )
        }
    }
}
