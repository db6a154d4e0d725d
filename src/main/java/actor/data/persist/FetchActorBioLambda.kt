/*
 * Requests the biography for one actor id from the internal API.
 */
package actor.data.persist

class FetchActorBioLambda(
    private val actorId: String,
    private val repository: ActorRepository
) {

    suspend fun invoke() = repository.internalApiClient.getArtistBio(actorId)
}
