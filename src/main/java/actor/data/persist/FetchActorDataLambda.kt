/*
 * Requests one actor's data from the internal API, passing the value the cache store resolves for
 * the actor kind.
 */
package actor.data.persist

import app.release.ReleaseKind

class FetchActorDataLambda(
    private val actorId: String,
    private val repository: ActorRepository,
) {

    suspend fun invoke() =
        repository.internalApiClient.getArtist(actorId, repository.cacheStore.resolve(ReleaseKind.ACTOR))
}
