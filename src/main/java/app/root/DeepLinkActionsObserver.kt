/*
 * Logs each non-null deep link destination, posts to refreshTrigger, then runs openRootScreen
 * through runInPrivateProperty; null emissions are skipped.
 */
package app.root

import app.dispatch.log
import app.viewmodel.runInPrivateProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

suspend fun RootViewModel.observeDeepLinkActions(scope: CoroutineScope) {
    resourceLoader.repository.deepLinkSource.source.filterNotNull().collect { action ->
        scope.log(DeepLinkActionLog(action))
        refreshTrigger.postUnit()
        runInPrivateProperty(validationJob) {
            openRootScreen()
        }
    }
}
