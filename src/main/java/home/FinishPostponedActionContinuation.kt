/*
 * Posts the postponed release action's info to the user id event, but holds it back as null while
 * a profile switch is loading. The container state only gates when values flow and is otherwise
 * unused.
 */
package home

import app.dispatch.info
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun subscribeOnFinishReleasePostponedAction(homeViewModel: HomeViewModel, scope: CoroutineScope) {
        // combine emits nothing until all three flows have emitted once, and filterNotNull holds
        // it back until a non-null container state arrives.
        combine(
            homeViewModel.navContainerStateDispatcher.observeState().distinctUntilChanged().filterNotNull(),
            homeViewModel.releasePostponedHandler.observePostponedAction(),
            homeViewModel.userProfileSwitchHandler.loadingState
        ) { flag, postponedAction, switchInProgress ->
            postponedAction.takeUnless { switchInProgress }
        }.distinctUntilChanged().collectLatest { postponedAction ->
            scope.info { "Handling postponed action $postponedAction" }
            // A null or suppressed action posts null, and distinctUntilChanged stops repeats from
            // posting twice.
            homeViewModel.userIdEvent.postValue(postponedAction?.actionInfo)
        }
    }
