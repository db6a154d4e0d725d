/*
 * Clears the view model's pending cancel state and does nothing else.
 */
package home

internal suspend fun handleDeepLinkActionContinuation(homeViewModel: HomeViewModel) {
        homeViewModel.pendingCancelState.clear()
    }
