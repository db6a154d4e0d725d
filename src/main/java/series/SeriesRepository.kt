/*
 * Connects remote fetches and local storage for series. loadSeries fetches a series and, on
 * success, stores it in one transaction. observeSeries streams the stored series back from the
 * database as list items.
 */
package series

import androidx.room.withTransaction
import app.api2.ApiCallSupport.ApiCallHelpers
import no.rensavo.data.common.model.dto.SeriesDto
import no.rensavo.data.common.model.dto.SingleSeriesResultDto
import common.result.Result
import common.result.toUnit
import app.catalog.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

class SeriesRepository(val localDataSource: SeriesLocalDataSource, val remoteDataSource: SeriesRemoteDataSource) {
    public suspend fun loadSeries(seriesId: String): Result<Unit> {
        // performApiCall gets the response from FetchSeriesContinuation2 and unwraps it with the
        // lambda, which takes the series out of the result body.
        var cachedValue = ApiCallHelpers.performApiCall(
            remoteDataSource.cache,
            { result: SingleSeriesResultDto -> result.series },
            FetchSeriesContinuation2(remoteDataSource, seriesId),
        )
        // Only a success is persisted; a failed result skips the database and goes straight to
        // toUnit.
        if (cachedValue is Result.Success) {
            var productData = cachedValue.data as SeriesDto
            localDataSource.database.withTransaction(PersistSeriesAction(localDataSource, productData))
        }
        // toUnit turns the fetch result into the Result<Unit> returned to the caller, so the
        // fetched data itself is not returned.
        var finalResult = cachedValue.toUnit()
        return finalResult
    }

    /** The stored series as a list item (with its images), or null while it is not stored. */
    fun observeSeries(seriesId: String): Flow<ListItem?> =
        localDataSource.bundleDao.observeSeriesById(seriesId)
            .transformLatest { LoadSeriesInlinedFlow(this@SeriesRepository, seriesId)(this, it) }
}
