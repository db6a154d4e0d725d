/*
 * A cold flow that maps each list from the upstream flow through the transform and passes the
 * result downstream. Nothing runs until collect is called.
 */
package app.release

import app.catalog.ReleaseAlternate
import app.entity.AlternateRelease
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlternatesMapper(
    private val upstream: Flow<List<AlternateRelease>>,
    private val transform: (List<AlternateRelease>) -> List<ReleaseAlternate>,
) : Flow<List<ReleaseAlternate>> {

    override suspend fun collect(collector: FlowCollector<List<ReleaseAlternate>>) {
        // Each call to collect starts its own collection of upstream, wrapped so that every value
        // is mapped before the caller sees it.
        upstream.collect(MappingCollector(collector, transform))
    }

    private class MappingCollector(
        private val delegate: FlowCollector<List<ReleaseAlternate>>,
        private val transform: (List<AlternateRelease>) -> List<ReleaseAlternate>,
    ) : FlowCollector<List<AlternateRelease>> {
        override suspend fun emit(value: List<AlternateRelease>) {
            // An exception thrown by transform propagates out of emit and ends the upstream
            // collection.
            delegate.emit(transform(value))
        }
    }
}
