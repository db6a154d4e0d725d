/*
 * Fetches an actor and its biography concurrently, merges them, and saves the result to the
 * database in one transaction.
 */
package actor.data.persist

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import common.result.Result
import common.result.unwrapOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchActorLambda(
    private val repository: ActorRepository,
    private val actorId: String,
) {

    @Suppress("CheckResult")
    suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // A failed actor request is unwrapped into a thrown ActorException, so the await below
        // throws instead of returning an error Result.
        val servedActorAsync = scope.async {
            ApiCallSupport.performApiCall(
                repository.apiClient,
                ActorInfoHandler(),
                FetchActorDataLambda(actorId, repository)::invoke
            ).unwrapOrThrow(ErrorWrapper)
        }

        val servedBioAsync = scope.async {
            val bioResult = ApiCallSupport.performApiCall(
                repository.apiClient,
                ActorBioHandler(),
                FetchActorBioLambda(actorId, repository)::invoke
            )
            // a failed bio request leaves the bio empty instead of failing the whole fetch
            if (bioResult is Result.Success) bioResult.data else null
        }

        // The actor is awaited first, so an actor failure surfaces before the bio result is used.
        val servedActor = servedActorAsync.await()
        val servedBio = servedBioAsync.await()
        val served = servedActor.withBio(servedBio)

        // apply w/ single transaction
        repository.database.withTransaction { repository.persistActor(served) }

        // Success is reached only when both awaits and the database write finish without throwing.
        return Result.Success(Unit)
    }
}
