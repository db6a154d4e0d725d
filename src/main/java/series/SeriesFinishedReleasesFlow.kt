/*
 * Runs inside transformLatest on the browse source. Each upstream value selects which
 * finished-release dates of the series to observe, and a null value gives one empty list instead.
 * A newer upstream value cancels the previous collection.
 */
package series

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class SeriesFinishedReleasesFlow(private val localDataSource: SeriesLocalDataSource, private val seriesId: String) : suspend (FlowCollector<Any?>, String?) -> Unit {
    public override suspend operator fun invoke(collector: FlowCollector<Any?>, upstream: String?) {
        val seriesIdLocal = upstream
        val datesFlow = if(seriesIdLocal == null) {
            flowOf(emptyList<Any?>())
        } else {
            localDataSource.finishedReleaseDao.observeReleaseDates(seriesId, seriesIdLocal)
        }
        datesFlow.collect(collector)
    }
}
