package app.release

/**
 * Fetch the actor's top-released collection from the related API
 *
 * @param actorId The id of the actor for which releases collection will be fetched
 */
class FetchActorTopReleasesLambda2(
    private val remoteSource: ReleaseRepository, private val actorId: String
) {
    /**
     * The actor id selects the releases, but the covers come in the release kind's sizes.
     */
    suspend operator fun invoke() = remoteSource.apiClient.getTopReleasesByArtist(
        actorId,
        ReleaseService.COVER_SIZES
    )
}
