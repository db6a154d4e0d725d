/*
 * Looks up the series id for the view model's release through the user preferences' release
 * repository. When no id is found it logs an error; otherwise it opens the series entity
 * destination inside the view model's scope.
 */
package release.finish

import app.dispatch.LogHelper
import app.releases.EntityType
import app.screen.DestinationFactory
import app.screen.entityDestination
import app.release.usecase.fetchSeriesId
import kotlinx.coroutines.CoroutineScope

class NavigateToSeriesJob(
    private val viewModel: ReleaseFinishViewModel
) {

    /**
     * A single shared object that supplies the log message as a function for LogHelper.error.
     */
    object SeriesIdMissingMessage : () -> String {
        override fun invoke() = "Unable to navigate to Series screen. Series id is missing"
    }

    /**
     * As a CoroutineScope extension, it must be called with a scope receiver, and that scope is
     * the this passed to LogHelper.error.
     */
    suspend fun CoroutineScope.run() {
        when (val seriesId = viewModel.userPreferences.releaseRepository.fetchSeriesId(viewModel.releaseId)) {
            null -> {
                LogHelper.error(
                    this,
                    SeriesIdMissingMessage
                )
            }
            else -> {
                viewModel.runInScope {
                    viewModel.router.openSubNav(DestinationFactory.entityDestination(EntityType.Series(seriesId)))
                }
            }
        }
    }
}
