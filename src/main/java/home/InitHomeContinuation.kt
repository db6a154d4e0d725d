/*
 * The current user id is compared with the id saved under "user_id", and the navigation root is
 * rebuilt only for a logged-in user whose id has changed. The root is rebuilt from the container
 * state's first value, and the current id is always saved afterwards.
 */
package home

import app.dispatch.info
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// Resets the navigation stack when the signed-in user differs from the one saved in the state handle.
internal suspend fun initHomeContinuation(homeViewModel: HomeViewModel, scope: CoroutineScope) {
        val userId = homeViewModel.userIdProvider.getUserIdFlow().first()
        val lastUserId = homeViewModel.savedState.get<String>("user_id")
        val isLoggedIn = homeViewModel.sessionStore.isLoggedIn().first() == true
        // There is no reset on a first run with no saved id, when the user is unchanged, or when
        // the session is not logged in.
        if (lastUserId != null && lastUserId != userId && isLoggedIn) {
            scope.info { "User id changed, performing nav stack reset" }
            // The state read and the router call both run on Main before the function goes on to
            // save the id.
            withContext(Dispatchers.Main) {
                val screen = homeViewModel.navContainerStateDispatcher.observeState().first()
                val destination = RouteDestination(screen = HomeContainerScreen(screen))
                homeViewModel.router.newRootScreen(destination)
            }
        }
        // The id is saved even when no reset happens, so the next call compares against this user.
        homeViewModel.savedState.set("user_id", userId)
    }
