/*
 * Collects the tracker's state flow until it completes, routing each ended release event through
 * ReleaseEndFilter into ReleaseCompletionCollector.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

internal class ReleaseFinishInitAction(
    private val tracker: PlaybackStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        tracker.stateDispatcher.observeState()
            .collect(ReleaseEndFilter(ReleaseCompletionCollector<Any?>(tracker)))
    }

}
