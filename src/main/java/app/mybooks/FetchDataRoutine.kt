/*
 * Runs four view model refreshes concurrently in the given scope and suspends until all of them
 * finish.
 */
package app.mybooks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FetchDataRoutine(
    private val viewModel: MyBooksExpandedViewModel,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        val coroutines = arrayOf(
            scope.async { viewModel.refreshBooks() },
            scope.async { viewModel.refreshMyBooks() },
            scope.async { viewModel.loadStatuses() },
            scope.async { viewModel.syncBooks() }
        )
        // awaitAll resumes with the first exception any load throws, without waiting for the
        // remaining loads.
        awaitAll(*coroutines)
    }
}
