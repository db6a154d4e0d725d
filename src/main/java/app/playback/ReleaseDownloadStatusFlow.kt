/*
 * Filters a stream of (release id, download status) pairs and passes on only COMPLETED ones. Each
 * collect subscribes to the upstream anew through a collector that forwards matching pairs in
 * order.
 */
package app.playback

import app.catalog.DownloadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseDownloadStatusFlow(
    private val upstream: Flow<Pair<String, DownloadStatus>>,
) : Flow<Pair<String, DownloadStatus>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, DownloadStatus>>) {
        upstream.collect(ReleaseStatusCollector(collector))
    }

    class ReleaseStatusCollector(
        private val downstream: FlowCollector<Pair<String, DownloadStatus>>,
    ) : FlowCollector<Pair<String, DownloadStatus>> {
        override suspend fun emit(value: Pair<String, DownloadStatus>) {
            // ("r1", COMPLETED) is forwarded, and any other status for r1 is dropped.
            if (value.second == DownloadStatus.COMPLETED) {
                downstream.emit(value)
            }
        }
    }
}
