package app.session

import app.catalog.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import series.SeriesRepository

/** The series of a release, as the end-of-book screen reads it through the series page's repository. */
class SeriesRepositoryProvider(repository: SeriesRepository) {
    val seriesRepository = Series(repository)

    class Series(private val repository: SeriesRepository) {
        /** The stored series, null while it is not stored. */
        fun observeSeries(seriesId: String): Flow<ListItem?> = repository.observeSeries(seriesId)

        /** The series fetched from the server, then as stored. */
        fun loadSeries(seriesId: String): Flow<ListItem?> = flow {
            repository.loadSeries(seriesId)
            emitAll(repository.observeSeries(seriesId))
        }
    }
}
