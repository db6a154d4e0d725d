package app.release

/**
 * Fetch the biography based on the actor's id
 *
 * @param actorId The id of the actor for which to fetch bio
 */
class FetchActorBioLambda2(
    private val remoteSource: ReleaseRemoteDataSource, private val actorId: String
) {
    /**
     * Unlike the other fetches, no alternate source parameter is passed.
     */
    suspend operator fun invoke() = remoteSource.apiClient.getArtistBio(actorId)
}
