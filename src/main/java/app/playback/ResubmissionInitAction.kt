package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ResubmissionInitAction(
    private val tracker: ReleasePreviewResubmissionTracker
) {
    /**
     * Suspends until the state stream completes; only release preview states pass through.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val states = tracker.playbackStateDispatcher.currentStates()
        val source = ReleaseResubmissionSourceFlow(states)
        val latest = Pa.i_2.q(ReleaseResubmissionFlow(source), ReleaseResubmissionMapper(2, null))
        // Duplicates are dropped both before and after the updater, so the collector sees only
        // changes.
        val updates = Pa.i_2.t(Pa.X_2(latest).distinctUntilChanged(), ReleaseResubmissionUpdater(tracker, null))
            .distinctUntilChanged()
        updates.collect(ReleaseResubmissionForwarder(ReleaseResubmissionCollector(tracker)))
    }
}
