/*
 * Maps each emitted progress map, keyed by release id, to the value for one release, and passes
 * one Int downstream per map.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.catalog.ReleaseBundle as Release

class DownloadProgressFlow(
    private val source: Flow<Map<String, Int>>,
    private val keyProvider: Release
) : Flow<Int> {
    override suspend fun collect(c: FlowCollector<Int>) {
        source.collect(DownloadProgressMapCollector(c, keyProvider))
    }

    class DownloadProgressMapCollector(
        private val downstream: FlowCollector<Int>,
        private val keyProvider: Release
    ) : FlowCollector<Map<String, Int>> {
        override suspend fun emit(value: Map<String, Int>) {
            // A missing id gives 0: for the map {"a" to 40} and id "b", 0 is emitted.
            val progress = value[keyProvider.release.id] ?: 0
            downstream.emit(progress)
        }
    }
}
