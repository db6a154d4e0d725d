package app.data.dao

import app.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase over the series table, implemented by app.progress5.SeriesDaoImpl. */
interface PriceDao {
    fun observeSeriesById(seriesId: String): Flow<SeriesEntity>

    fun observeSeriesByReleaseId(releaseId: String): Flow<SeriesEntity>

    suspend fun runInTransaction(series: SeriesEntity?): Any?
}
