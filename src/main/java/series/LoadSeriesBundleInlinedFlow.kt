/*
 * Turns one stored series into a stream of combined bundle values for a collector. A missing
 * series gives a single null. Otherwise four streams are combined: the finished-release names, the
 * release archive under the series key, the series syncs, and finished-release dates driven by the
 * browse source. Each new combination is passed with the series to LoadSeriesBundleLambda.
 */
package series

import app.catalog.EntityType
import app.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import app.session.BrowseFlowSource

class LoadSeriesBundleInlinedFlow(
    private val repository: SeriesRepository,
    private val seriesId: String,
    private val request: BrowseFlowSource,
) {
    public suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        upstream: SeriesEntity?,
    ) {
        val bundleFlow: Flow<Any?> = if(upstream == null) {
            flowOf(null)
        } else {
            var releaseNames = repository.localDataSource.finishedReleaseDao.observeReleaseNames(seriesId)
            var highValueFlow = repository.localDataSource.seriesDao.archiveByKey(
            EntityType.RELEASE, 
            seriesId,
            ).mapLatest(ReleasesLambda())
            var syncFlow = repository.localDataSource.syncDao.observeSeriesSyncs(seriesId).mapLatest(SeriesSyncsLambda())
            var fetchFlow = request.transformLatest(SeriesFinishedReleasesFlow(repository.localDataSource, seriesId))
            // combine waits until all four flows have emitted once, then re-runs on any new value,
            // with the latest values in the array in list order.
            val combined: Flow<Any?> = combine(
                listOf(releaseNames, highValueFlow, syncFlow, fetchFlow)
        ) {
                args: Array<Any?> ->
                    val argArray = args
                    val intermediate = LoadSeriesBundleLambda(upstream)(argArray)
                    intermediate
}
            combined
        }
        bundleFlow.collect(collector)
    }
}
