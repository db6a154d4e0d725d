/*
 * Flow collector that pairs each emitted value with the fixed release id and forwards the pair
 * upstream.
 */
package app.playback

import app.catalog.DownloadStatus
import kotlinx.coroutines.flow.FlowCollector

class ReleaseDownloadMapper<T>(
    private val upstream: FlowCollector<Pair<String, DownloadStatus>>,
    private val releaseId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // `as` binds tighter than `to`, so only the value is cast, and a non-DownloadStatus value
        // fails at runtime.
        upstream.emit(releaseId to value as DownloadStatus)
    }

}
