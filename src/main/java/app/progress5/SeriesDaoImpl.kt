/*
 * Serves series queries and upserts over the Room database, and saves progress through the stream
 * API. The two constructors fill the same untyped fields differently. With a database, database
 * holds it and runner holds an insert adapter. With a StreamApi, database holds the API and runner
 * holds a SafeApiCaller. Each method casts these fields to the types it expects, so only the
 * methods matching how the object was built can run.
 */
package app.progress5

import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.flow.Flow
import app.api.StreamApi
import app.data.dao.PriceDao
import app.data.dao.SeriesInsertAdapter
import app.data.dao.SeriesQueryCallable
import app.data.dao.SeriesUpsertCallable
import app.entity.SeriesEntity
import app.mapping2.ModelMappers
import app.model.Progress
import auth.signing.SafeApiCaller
import no.rensavo.data.common.db.BeatDatabase_Impl

class SeriesDaoImpl : PriceDao {
    @JvmField var database: Any
    @JvmField var runner: Any
    constructor(streamApi: StreamApi, runner: SafeApiCaller) : super() {
        this.database = streamApi
        this.runner = runner
    }

    constructor(database: BeatDatabase_Impl) : super() {
        this.database = database
        this.runner = SeriesInsertAdapter(database)
    }

    override fun observeSeriesById(seriesId: String): Flow<SeriesEntity> {
        // The query has one placeholder, and seriesId is bound to it before the flow is built.
        val acquired = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM series\n        WHERE series.series_id = ?\n        ", 1)
        acquired.bindString(1, seriesId)
        // Room watches the listed tables, and a change to any of them re-runs the query and emits
        // a new value.
        val arguments = arrayOf("series")
        val args2 = SeriesQueryCallable(this, acquired)
        return CoroutinesRoom.createFlow(this.database as BeatDatabase_Impl, false, arguments, args2) as Flow<SeriesEntity>
    }

    override fun observeSeriesByReleaseId(releaseId: String): Flow<SeriesEntity> {
        // LIMIT 1 keeps a single series row even if the join matches several.
        val acquired = RoomSQLiteQuery.acquire("\n        SELECT series.*\n        FROM series\n        INNER JOIN `release` ON series.series_id = `release`.series_id\n        WHERE `release`.release_id = ?\n        LIMIT 1\n        ", 1)
        acquired.bindString(1, releaseId)
        // Both tables are watched because the join result can change when either one changes.
        val arguments = arrayOf("series", "release")
        val args2 = SeriesQueryCallable(this, acquired)
        return CoroutinesRoom.createFlow(this.database as BeatDatabase_Impl, false, arguments, args2) as Flow<SeriesEntity>
    }

    override suspend fun runInTransaction(series: SeriesEntity?): Any? {
        val arg2 = SeriesUpsertCallable(this, series)
        // true makes Room run the upsert callable inside a transaction, as a suspending call.
        return CoroutinesRoom.execute(this.database as BeatDatabase_Impl, true, arg2)
    }

    // The mappers are typed functions; the caller's converter takes Any (the body it reads).
    // A progress with an id is updated first; if that yields nothing, it is posted as a new one.
    suspend fun saveProgress(progress: Progress): Any? {
        val id = progress.id
        // Example: a progress with id "p1" first goes to updateProgress. If that returns null, the
        // same progress is then created. A progress with a null id goes straight to
        // createProgress.
        if (id != null) {
            val updated = (this.runner as SafeApiCaller).execute(SingleProgressResultMapper.instance as (Any) -> Any) {
                (this.database as StreamApi).updateProgress(ModelMappers.progressUpdateMapper(progress), id)
            }
            if (updated != null) {
                return updated
            }
        }
        // Whatever the create call yields is returned as is, including null.
        return (this.runner as SafeApiCaller).execute(ProgressResultMapper.instance as (Any) -> Any) {
            (this.database as StreamApi).createProgress(ModelMappers.progressCreateMapper(progress))
        }
    }
}
