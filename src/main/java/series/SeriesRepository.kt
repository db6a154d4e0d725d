package series

import androidx.room.withTransaction
import app.api2.ApiCallHelpers
import no.rensavo.data.common.model.dto.SeriesDto
import common.result.Result
import common.result.toUnit

class SeriesRepository(val localDataSource: SeriesLocalDataSource, val remoteDataSource: SeriesRemoteDataSource) {
    public suspend fun loadSeries(seriesId: String): Result<Unit> {
        var cachedValue = ApiCallHelpers.performApiCall(
            remoteDataSource.cache,
            UnwrapSingleSeriesLambda(),
            FetchSeriesContinuation2(remoteDataSource, seriesId),
        )
        // Only a successful response is persisted. A failure is passed on unchanged.
        if (cachedValue is Result.Success) {
            var productData = cachedValue.data as SeriesDto
            // The series row and its images are written in one transaction, so both are stored or
            // neither is.
            localDataSource.database.withTransaction(PersistSeriesAction(localDataSource, productData))
        }
        // The fetched data is dropped here, leaving only success or failure.
        var finalResult = toUnit(cachedValue)
        return finalResult
    }
}
