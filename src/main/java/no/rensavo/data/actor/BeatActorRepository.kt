package no.rensavo.data.actor

import androidx.room.withTransaction
import app.api2.ApiService
import app.api2.CommonApiCallHandler
import cache.CacheStore
import app.catalog.Actor
import app.catalog.ActorRole
import app.entity.ActorEntity
import entity.ReleaseDetails
import app.error2.DataSourceError
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import mapping.key
import mapping.toEntity
import mapping.toModel
import no.rensavo.data.common.db.BeatDatabase
import common.result.Result
import session.SessionStore

class BeatActorRepository(
    private val db: BeatDatabase,
    private val internalApiClient: ApiService,
    private val apiClient: CommonApiCallHandler,
    private val cacheStore: CacheStore,
    private val sessionStore: SessionStore,
) {
    private val actorDao = json2.L()
    private val actorQueries = db.s()
    private val releaseDao = json2.B()

    suspend fun loadActor(actorId: String): Result<Actor> {
        return try {
            withContext(coroutineContext) { fetchActor(actorId) }
        } catch (ex: Throwable) {
            // ActorException keeps its own error; anything else is wrapped in a generic
            // DataSourceError with the cause attached.
            Result.Error(if (ex is ActorException) ex.error else DataSourceError("Unable to load actor data", ex))
        }
    }

    fun observeActors(releaseId: String, actorRole: ActorRole): Flow<List<Actor>> {
        // Roles without a key have no stored actors
        val roleKey = actorRole.key ?: return emptyFlow()

        // Rows are filtered by release id, passed as folderId, and by the role key string.
        val actorIds = actorQueries.observeFolderFiles(
            folderId = releaseId,
            roleAsString = roleKey,
        )

        val actorsLocal = releaseDao.observeAll(parentId = releaseId)

        // combine waits until both flows have emitted, then re-maps on every change to either
        // list.
        return actorIds.combine(actorsLocal) { actors, localReleases ->
            actors.map { it.toModel(localReleases = localReleases) }
        }
    }

    private suspend fun persistActor(actor: Actor) {
        // The actor row and its release details share one transaction, so both commit or neither
        // does.
        db.withTransaction {
            actorQueries.insertActor(actor.toEntity<ActorEntity>())
            releaseDao.saveMany(actor.toEntity<List<ReleaseDetails>>())
        }
    }
}
