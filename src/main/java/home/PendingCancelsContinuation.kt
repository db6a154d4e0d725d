package home

import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope

/** Logs each cancel that is put aside until the next deep-link action (see PendingCancelState). */
internal suspend fun observePendingCancels(homeViewModel: HomeViewModel, scope: CoroutineScope) {
    var known = emptySet<String>()
    homeViewModel.pendingCancelState.ids.collect { ids ->
        (ids - known).forEach { id -> LogHelper.info(scope, DeepLinkLogMessage(id, 1)) }
        known = ids
    }
}
