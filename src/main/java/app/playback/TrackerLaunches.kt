package app.playback

import app.catalog.PlaybackItemType
import app.display.ReleaseDisplayOptions
import app.catalog.ReleaseSelectionCriteria
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateHolder
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The download tracker's runner (ReleaseDownloadInitRunner) as the coroutine AppStartupInitializer launches. */
class ReleaseDownloadInitAction(private val tracker: ReleaseTrackerScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ReleaseDownloadInitRunner(tracker)
}

data object ReleaseDownloadInitLog : () -> String {
    override fun invoke() = "Initializing ReleaseDownloadCompletionTracker"
}

/** The player's states, as the preview resubmission tracker reads them. */
class ReleaseResubmissionSourceFlow(private val states: Flow<PlaybackStateHolder>) : Flow<PlaybackStateHolder> {
    override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) = states.collect(collector)
}

/** A preview's state to the id of its release; null without an item. */
class ReleaseResubmissionMapper(@Suppress("unused") arity: Int, @Suppress("unused") completion: Any?) :
    suspend (PlaybackStateHolder) -> String? {
    override suspend fun invoke(state: PlaybackStateHolder): String? = state.itemId
}

/**
 * Whether the session user may play the previewed release in full, tagged with its id
 * (ResubmissionMapCollector), as it changes.
 */
class ReleaseResubmissionUpdater(private val tracker: PlaybackScope2, @Suppress("unused") completion: Any?) :
    suspend (FlowCollector<Pair<String, Boolean>>, String) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(collector: FlowCollector<Pair<String, Boolean>>, releaseId: String) {
        val access = tracker.timer.createNavigationState().flatMapLatest { userId ->
            tracker.releaseRepository.observeRelease(releaseId, ReleaseDisplayOptions(userId),
                ReleaseSelectionCriteria(includeFeatures = true))
        }.map { it?.hasReleaseAccess == true }.distinctUntilChanged()
        access.collect(ResubmissionMapCollector(collector, releaseId))
    }
}

/** Passes on a release whose full access has come (its preview is then replaced by the release). */
class ReleaseResubmissionForwarder(private val downstream: FlowCollector<Pair<String, Boolean>>) :
    FlowCollector<Pair<String, Boolean>> {
    override suspend fun emit(value: Pair<String, Boolean>) {
        if (value.second) downstream.emit(value)
    }
}

/** Plays [itemId] (the release handler's play), as the resubmission collector submits it. */
suspend fun PlaybackController.submit(itemId: String, trigger: PlaybackTrigger?, type: PlaybackItemType): Result<Unit> =
    if (type == PlaybackItemType.RELEASE) play(itemId, itemId) else Result.Success(Unit)
