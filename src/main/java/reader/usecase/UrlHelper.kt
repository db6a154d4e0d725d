package reader.usecase

import app.catalog.LoadState
import kotlinx.coroutines.flow.FlowCollector

/** Reader state helpers. */
object UrlHelper {
    /**
     * Passes on the load states of one release only: states of another release, and the empty
     * state (null), are dropped.
     */
    class Collector(
        private val downstream: FlowCollector<LoadState>,
        private val releaseId: String,
    ) : FlowCollector<LoadState?> {
        override suspend fun emit(value: LoadState?) {
            if (value != null && value.tag?.releaseId == releaseId) downstream.emit(value)
        }
    }
}
