/*
 * Waits for the first value of the view model's series state flow and opens the release
 * destination only when that value is Available.
 */
package release.finish

import app.catalog.Availability
import app.screen.DestinationFactory
import app.screen.releaseDestination
import kotlinx.coroutines.flow.first

class NavigateToNextReleaseJob(
    private val viewModel: ReleaseFinishViewModel
) {

    suspend fun run() {
        val next = viewModel.seriesStateFlow.first()
        if (next is Availability.Available) {
            viewModel.runInScope {
                // The id comes from the release nested inside the Available value.
                viewModel.router.openSubNav(DestinationFactory.releaseDestination(next.release.release.id))
            }
        }
    }
}
