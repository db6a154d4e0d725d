package app.playback

import kotlinx.coroutines.CoroutineScope

class ReleaseFinishInitAction(
    private val tracker: PlaybackStateHolder
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // collect suspends until the state flow completes or this coroutine is cancelled.
        tracker.stateDispatcher.observeStates()
            .collect(ReleaseEndFilter(ReleaseCompletionCollector(tracker)))
    }

}
