package app.release

import app.config.ReleaseKind

/**
 * Fetch the actor's top-released collection from the related API
 *
 * @param actorId The id of the actor for which releases collection will be fetched
 */
class FetchActorTopReleasesLambda2(
    private val remoteSource: ReleaseRemoteDataSource, private val actorId: String
) {
    /**
     * The actor id selects the releases, but the parameter uses the release kind.
     */
    suspend operator fun invoke() = remoteSource.apiClient.getTopReleasesByArtist(
        actorId,
        remoteSource.alternateSource.parameterFor(ReleaseKind.RELEASE)
    )
}
