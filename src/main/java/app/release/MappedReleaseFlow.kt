package app.release

import app.catalog.ListItem
import app.config.MappingContext
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedReleaseFlow(
    private val source: Flow<Any?>,
    private val mapper: MappingContext,
) : Flow<ListItem<Release>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ListItem<Release>>) {
        // Each upstream value is mapped and emitted as it arrives, with nothing buffered between
        // them.
        source.collect(MappedReleaseCollector(collector, mapper))

    }

    /**
     * An implementation of [FlowCollector] that converts each emitted map
     * with [AccessFactory.NextReleaseMapper] before passing it downstream.
     *
     * @param T the type of items to be emitted into the downstream [collector]
     */
    private class MappedReleaseCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
        private val mapper: MappingContext,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {
        /**
         * Receives a map emitted by upstream, converts it together with [mapper],
         * and emits the result to the downstream [collector].
         *
         * @param value the map received from upstream
         */
        override suspend fun emit(value: Any?) {
            // Upstream must emit maps. A null or any other type fails the cast and throws, which
            // ends collection.
            collector.emit(AccessFactory.NextReleaseMapper(
                mapper,
                value as Map<*, *>,
            ) as T)

        }
    }
}
