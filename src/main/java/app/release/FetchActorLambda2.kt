package app.release

import app.config.ReleaseKind

/**
 * Fetch the actor from the related API
 *
 * @param actorId The id of the actor to fetch
 */
class FetchActorLambda2(private val remoteSource: ReleaseRemoteDataSource, private val actorId: String) {
    /**
     * The extra source parameter uses the actor kind, not the release kind.
     */
    suspend operator fun invoke() =
        remoteSource.apiClient.getArtist(
            actorId,
            remoteSource.alternateSource.parameterFor(ReleaseKind.ACTOR)
        )
}
