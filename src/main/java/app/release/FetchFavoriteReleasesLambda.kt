package app.release

import app.config.ReleaseKind

class FetchFavoriteReleasesLambda(
    private val remote: ReleaseRemoteDataSource,
    private val userId: String
) {
    /**
     * The user id is fixed at construction, and only the mood code varies per call.
     */
    suspend operator fun invoke(moodCode: String) =
        remote.apiClient.getUserFavouriteReleases(
            userId,
            moodCode,
            remote.alternateSource.parameterFor(ReleaseKind.RELEASE)
        )
}
