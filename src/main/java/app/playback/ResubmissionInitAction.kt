/*
 * Builds and runs the resubmission pipeline: playback states pass through the release-preview
 * filter, are mapped, and then turn into updates that are forwarded to the tracker.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class ResubmissionInitAction(
    private val tracker: PlaybackScope2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val states = tracker.stateDispatcher.stateFlow()
        val source = ReleaseResubmissionSourceFlow(states)
        val latest = ReleaseResubmissionFlow(source).mapLatest(ReleaseResubmissionMapper(2, null))
        // Dropping nulls and repeats first keeps identical values from cancelling and restarting
        // the running update block, since transformLatest restarts on every emission.
        val updates = (latest.filterNotNull().distinctUntilChanged()).transformLatest(ReleaseResubmissionUpdater(tracker, null))
            .distinctUntilChanged()
        updates.collect(ReleaseResubmissionForwarder(ReleaseResubmissionCollector(tracker)))
    }
}
