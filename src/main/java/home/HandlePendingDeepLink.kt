/*
 * Handles a pending deep link once the navigation container is ready. It reads the stored
 * destination and waits for the first non-null container state. It then logs, navigates to the
 * mapped route and clears the pending link on the IO dispatcher. With no stored destination it
 * returns at once.
 */
package home

import kotlinx.coroutines.flow.first
import app.dispatch.LogHelper
import app.navigation.Destination
import app.screen.DestinationFactory
import app.screen.actorDestination
import app.screen.releaseGroupDestination
import app.screen.releaseDestination
import app.screen.webDestination
import app.screen.RouteDestination
import deeplink.DeepLinkSource
import deeplink.DeepLinkStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull

/* compiled from: HomeViewModel.kt */
class HandlePendingDeepLink(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        // Reads the store's current value once, so a link stored after this point is not handled
        // by this call.
        val destination = ((this.viewModel.actionQueue.deepLinkSource as DeepLinkSource).source as DeepLinkStore).state.value as Destination?
        if (destination != null) {
            // Waits for the first emitted value before handling the pending action
            this.viewModel.navContainerStateDispatcher.observeState().filterNotNull().first {
                LogHelper.info(viewModel, DeepLinkLogMessage(destination, 0))
                val route = getDestination(destination)
                viewModel.router.navigate(route)
                withContext(Dispatchers.IO) {
                    ClearPendingDeepLink(viewModel).invoke()
                }
                // Returning true makes first accept this value, so the handling runs once and the
                // call returns.
                true
            }
        }
    }

    /**
     * Maps each destination case to its factory route; a web view destination passes its url as a
     * string.
     */
    private fun getDestination(destination: Destination): RouteDestination = when (destination) {
        is Destination.ShowReleaseDetails -> DestinationFactory.releaseDestination(destination.releaseId)
        is Destination.ShowActor -> DestinationFactory.actorDestination(destination.actorId)
        is Destination.ShowReleaseGroup -> DestinationFactory.releaseGroupDestination(destination.releaseGroupId)
        is Destination.ShowWebView -> DestinationFactory.webDestination(destination.url.toString())
    }
}
