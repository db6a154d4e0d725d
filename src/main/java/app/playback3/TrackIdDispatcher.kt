package app.playback3

import Pa.i_2
import app.actions.ActionSink
import app.catalog.Action
import app.navigation2.InPageDataHolder

/** Reads the current value from [contextProvider] and, when there is one, dispatches it with the action and track id through [sink]. */
class TrackIdDispatcher(private val sink: ActionSink, private val contextProvider: InPageDataHolder) {
    suspend fun dispatch(action: Action, trackId: String) {
        // A null result from i_2.m skips the dispatch entirely, so nothing reaches the sink and no
        // error is raised.
        i_2.m(contextProvider.createNavigationState())?.let { sink.dispatch(it, action, trackId) }
    }
}
