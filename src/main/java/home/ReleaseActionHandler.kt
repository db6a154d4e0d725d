/*
 * Navigates to the release position screen for the bound release's id when invoked with a view.
 */
package home

import android.view.View
import app.catalog.ReleaseBundle
import app.screen.ReleasePositionScreen
import app.screen.RouteDestination

class ReleaseActionHandler(private val fragment: HomeFragment, private val releaseInfo: ReleaseBundle) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val viewModel = this.fragment.viewModel
        val releaseId = this.releaseInfo.release.id
        // Only the release id from the bundle is used, and the screen's second argument is null.
        val route = RouteDestination(screen = ReleasePositionScreen(releaseId, null))
        viewModel.navigator.navigate(route)
    }
}
