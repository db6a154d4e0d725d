/*
 * Turns a flow of untyped row lists into a flow of Chapter lists. Each collect starts a fresh
 * upstream collection, and every list the upstream emits passes through transform before it
 * reaches the downstream collector.
 */
package app.chapters

import app.catalog.Chapter
import app.mapper.ListMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val upstream: Flow<List<*>>, private val transform: ListMapper<Any?, Chapter>) : Flow<List<Chapter>> {
    override suspend fun collect(collector: FlowCollector<List<Chapter>>) {
        upstream.collect(MappedCollector(collector, transform))
    }

    class MappedCollector(private val collector: FlowCollector<List<Chapter>>, private val transform: ListMapper<Any?, Chapter>) : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            // The mapping runs in the collecting coroutine, and a throwing transform ends the
            // collection.
            collector.emit(transform.invoke(value))
        }
    }
}
