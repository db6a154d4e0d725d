/*
 * Adapts a flow of bookmark entity lists into a flow of Bookmark lists. Collecting it wraps the
 * downstream collector, so every list the upstream emits is converted and sorted before it is
 * passed on.
 */
package app.bookmark

import app.catalog.Bookmark
import converters.bookmarkConverter
import mapping.mapList

internal class MappedBookmarkFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<BookmarkItemEntity>>,
    private val repository: BookmarkLocalDataSource,
) : kotlinx.coroutines.flow.Flow<List<Bookmark>> {
    /**
     * Wraps the downstream collector and performs the per-emission conversion.
     */
    class MappedBookmarkCollector<T>(
        private val collector: kotlinx.coroutines.flow.FlowCollector<List<Bookmark>>,
        private val repository: BookmarkLocalDataSource,
    ) : kotlinx.coroutines.flow.FlowCollector<T> {
        override suspend fun emit(value: T) {
            val converter = bookmarkConverter
            // Maps the entities with bookmarkConverter and orders the result newest timestamp
            // first. Because sortedWith is stable, equal timestamps keep their mapped order.
            collector.emit(
                mapList(converter, converter, value as List<BookmarkItemEntity>).toList()
                    .sortedWith(compareByDescending<Bookmark> { it.timestamp }),
            )
        }
    }

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<Bookmark>>) {
        upstream.collect(MappedBookmarkCollector(collector, repository))
    }
}
