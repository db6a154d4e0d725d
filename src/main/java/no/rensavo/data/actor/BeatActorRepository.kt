/*
 * Reads and writes actor data in the local database. observeActors joins the stored actor entries
 * for a release and role with the rows releaseDao observes for that release, so a change to either
 * re-emits the mapped list. persistActor saves one actor and its related rows in one transaction.
 * loadActor hands the fetch to FetchActorLambda and returns failures as Result errors.
 */
package no.rensavo.data.actor

import androidx.room.withTransaction
import app.api2.ApiService
import app.api2.ApiCallSupport
import app.mapping.AccessFactory
import app.release.UrlResolver
import actor.data.persist.ActorException
import actor.data.persist.FetchActorLambda
import app.catalog.Actor
import app.catalog.ActorRole
import app.entity.ImageEntity
import app.error2.DataSourceError
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import mapping.key
import no.rensavo.data.common.db.BeatDatabase
import common.result.Result
import app.session.SessionStore

class BeatActorRepository(
    val database: BeatDatabase,
    val internalApiClient: ApiService,
    val apiClient: ApiCallSupport,
    val cacheStore: UrlResolver,
    private val sessionStore: SessionStore,
) {
    val actorDao = database.actorDao()
    val actorQueries = database.localStore()
    val releaseDao = database.translationDao()

    suspend fun loadActor(actorId: String): Result<Unit> {
        return try {
            withContext(coroutineContext) { FetchActorLambda(this@BeatActorRepository, actorId).invoke(this) }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so it propagates instead of becoming an error result.
            throw ex
        } catch (ex: Throwable) {
            // An ActorException supplies its own error; any other throwable is wrapped, with its
            // cause, in a DataSourceError.
            Result.Error(if (ex is ActorException) ex.error else DataSourceError("Unable to load actor data", ex))
        }
    }

    fun observeActors(releaseId: String, actorRole: ActorRole): Flow<List<Actor>> {
        // Roles without a key have no stored actors
        val roleKey = actorRole.key ?: return emptyFlow()

        val actorIds = actorQueries.observeChildren(
            folderId = releaseId,
            itemId = roleKey,
        )

        val actorsLocal = releaseDao.observeAll(releaseId)

        // combine first emits once both flows have emitted, then again whenever either one
        // changes.
        return actorIds.combine(actorsLocal) { actors, localReleases ->
            @Suppress("UNCHECKED_CAST")
            val images = localReleases as List<ImageEntity>
            // Each actor is mapped with only the images whose entityId equals its actorId.
            actors.map { credit -> AccessFactory.leafWithMapMapper(credit.actor, images.filter { it.entityId == credit.actor.actorId }) }
        }
    }

    suspend fun persistActor(actor: Actor) {
        // The actor row, its text fields and the contributor rows are committed together or not at
        // all.
        database.withTransaction {
            // Insert the actor, or update its name and then its bio.
            val entity = AccessFactory.binderToDtoMapper(actor)
            actorQueries.saveItems(listOf(entity))
            actorQueries.updateUploadProgress(entity.actorId, entity.name, entity.bioSummary, entity.bioContent)
            releaseDao.saveMany(AccessFactory.contributorMapper2(actor))
        }
    }
}
