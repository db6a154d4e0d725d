package app.download

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class DownloadsProgressTransform(
    private val dispatcher: DownloadProgressDispatcher
) {

    suspend fun transform(
        collector: FlowCollector<Map<String, Int>>,
        value: Map<String, Map<String, Int>>
    ) {
        // Example: 3 finished tracks, partial progress summing to 50 and a release size of 10 give
        // (300 + 50) / 10 = 35. Integer division truncates.
        if (value.isNotEmpty()) {
            // Per release: finished tracks in percent plus the partial track progress, divided by the release size
            collector.emit(value.map { entry ->
                entry.key to (dispatcher.getTrackProgress(
                    entry.key,
                    entry.value.keys.toList()
                ) * 100 + entry.value.values.sum()) / dispatcher.getReleaseSize(
                    entry.key
                )
            }.toMap())
        } else {
            // Nothing in progress: derive the progress from the repository's counts
            val counts = dispatcher.repository.getCounts(
                dispatcher.authRepositoryHolder.createNavigationState().first()
            )
            val mutableMap = LinkedHashMap<String, Int>(counts.size)
            for (item in counts) {
                // Integer division truncates: 7 counted of a size of 9 gives 700 / 9 = 77.
                mutableMap[item.key] = (item.value * 100) / dispatcher.getReleaseSize(item.key)
            }
            collector.emit(mutableMap)
        }
    }
}
