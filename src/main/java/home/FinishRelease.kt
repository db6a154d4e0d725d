/*
 * Launches two independent coroutines in the given scope: one syncs progress and then marks the
 * release finished, the other navigates to the release sync screen on Main.
 */
package home

import app.dispatch.LogHelper
import app.screen.ReleaseSyncScreen
import app.screen.RouteDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FinishRelease(private val scope: CoroutineScope, private val viewModel: HomeViewModel, private val releaseId: String) {
    operator fun invoke() {
        this.scope.launch {
            LogHelper.debug(this) { "Marking release as finished: $releaseId" }
            viewModel.progressSync.sync()
            viewModel.releaseFinisher.finish(releaseId)
        }
        // This launch is not ordered after the first, so navigation can run before finishing
        // completes.
        this.scope.launch(Dispatchers.Main) {
            LogHelper.debug(this) { "Navigating to release end of book ($releaseId)" }
            val route = RouteDestination(screen = ReleaseSyncScreen(releaseId))
            viewModel.navigator.navigate(route)
        }
    }
}
