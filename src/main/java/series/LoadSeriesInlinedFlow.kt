/*
 * Maps the stored series, when there is one, to a stream of list items for a collector. Image rows
 * kept under the series key are grouped into a map on each change. SeriesMapFlow then pairs every
 * map with the series to build the item.
 */
package series

import app.catalog.EntityType
import app.catalog.ListItem
import app.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class LoadSeriesInlinedFlow(private val repository: SeriesRepository, private val seriesId: String) {
    public suspend operator fun invoke(
        collector: FlowCollector<ListItem?>,
        upstream: SeriesEntity?,
    ) {
        // Without a stored series there is nothing to map, so a single null is emitted.
        val seriesModel: Flow<ListItem?> = if(upstream == null) {
            flowOf(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            var imageFlow = repository.localDataSource.seriesDao.updateByKey(EntityType.SERIES, seriesId) as Flow<Any?>
            // mapLatest drops a grouping still in progress when newer image rows arrive.
            var mapped = imageFlow.mapLatest(GroupSeriesImagesLambda(2, null) as suspend (Any?) -> Map<*, *>)
            val mapFlow = SeriesMapFlow(mapped, upstream)
            mapFlow
        }
        seriesModel.collect(collector)
    }
}
