package app.consumption

import kotlinx.coroutines.flow.FlowCollector

/** Polls the reading permission while the reader has a publication loading or loaded. */
internal class OnReaderCheckingPermissionCollector(private val tracker: ConcurrentConsumptionTracker) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) tracker.readerPollingTimer.start() else tracker.readerPollingTimer.stop()
    }
}

/** Polls the playback permission while a release plays. */
internal class CollectReadingActivity(private val tracker: ConcurrentConsumptionTracker) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) tracker.playbackPollingTimer.start() else tracker.playbackPollingTimer.stop()
    }
}
