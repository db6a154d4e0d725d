package app.playback3

import app.actions.ActionSink
import app.catalog.Action
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.firstOrNull

/** Reads the current value from [contextProvider] and, when there is one, dispatches it with the action and track id through [sink]. */
class TrackIdDispatcher(private val sink: ActionSink, private val contextProvider: SessionNavigationHolder) {
    suspend fun dispatch(action: Action, trackId: String) {
        // A null result from firstOrNull skips the dispatch entirely, so nothing reaches the sink and no
        // error is raised.
        contextProvider.createNavigationState().firstOrNull()?.let { sink.dispatch(it, action, trackId) }
    }
}
