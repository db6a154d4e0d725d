package home

import kotlinx.coroutines.CoroutineScope

/**
 * Handles the deep link pending when this Home starts (RootViewModel reopens Home for each new
 * link), on the main thread: drops the cancels that waited for it
 * (handleDeepLinkActionContinuation) and opens its screen once a container is shown
 * (HandlePendingDeepLink, which clears the link). Nothing pending: nothing happens.
 */
@Suppress("FunctionName")
internal suspend fun PostponeActionsSaverContinuation(homeViewModel: HomeViewModel, scope: CoroutineScope) {
    homeViewModel.actionQueue.deepLinkSource.source.value ?: return
    handleDeepLinkActionContinuation(homeViewModel)
    HandlePendingDeepLink(homeViewModel).invoke()
}
