/*
 * Adapts a stream of image maps into a stream of list items bound to one series. collect wraps the
 * downstream collector in SeriesMapCollector. Each map from the source is then converted with
 * seriesLinkMapper together with the series and emitted in arrival order.
 */
package series

import app.catalog.ListItem
import app.entity.ImageEntity
import app.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapping.AccessFactory

class SeriesMapFlow(private val flow: Flow<Map<*, *>>, private val mapper: SeriesEntity) : Flow<ListItem> {
    public override suspend fun collect(collector: FlowCollector<ListItem>) {
        val mapCollector = SeriesMapCollector(collector, mapper)
        flow.collect(mapCollector)
    }

    class SeriesMapCollector(
        private val downstream: FlowCollector<ListItem>,
        private val mapper: SeriesEntity
    ) : FlowCollector<Map<*, *>> {
        public override suspend fun emit(value: Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            var result = AccessFactory.seriesLinkMapper.transform(mapper, value as Map<String, List<ImageEntity>>?) as ListItem
            downstream.emit(result)
        }
    }
}
