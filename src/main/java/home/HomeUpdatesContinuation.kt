package home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * For each signed-in user id (again after a profile switch): resets the navigation stack when the
 * user changed (initHomeContinuation), then refreshes the user's profiles and features from the
 * server. A guest (no user id) only gets the reset check.
 */
internal suspend fun observeHomeUpdates(homeViewModel: HomeViewModel, scope: CoroutineScope) {
    homeViewModel.userIdProvider.getUserIdFlow().distinctUntilChanged().collectLatest { userId ->
        initHomeContinuation(homeViewModel, scope)
        if (userId != null) {
            FetchUserProfiles(homeViewModel).invoke()
            FetchUserFeatures(homeViewModel).invoke()
        }
    }
}
