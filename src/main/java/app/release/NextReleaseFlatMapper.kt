/*
 * Switches to the releases of a series whenever a series entity is present. With a null entity it
 * emits a single null.
 */
package app.release

import app.catalog.AnnotationEntityType
import app.entity.SeriesEntity
import app.series.SeriesReleasesMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class NextReleaseFlatMapper(
    private val TRANSFORM_FIELD: BeatReleaseRepository,
    private val contentId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: SeriesEntity?) {
        // Otherwise it observes the releases stored for contentId under the series annotation
        // type. Each list is mapped with SeriesReleasesMapper, with stale mappings cancelled, and
        // the result is wrapped in SeriesReleaseFlow along with the entity.
        val flow: Flow<Any?> = if (value == null) {
            flowOf(null)
        } else {
            val series = TRANSFORM_FIELD.seriesRepository
            val releases = series.seriesDao
            val entityDao = releases.releasesOf(AnnotationEntityType.SERIES, contentId)
            val mapped = entityDao.mapLatest(SeriesReleasesMapper(2, null))
            SeriesReleaseFlow(mapped, value)
        }
        collector.emitAll(flow)
    }
}
